/*
 * Feeds a ListView three kinds of rows: a continues divider, item rows and an others divider.
 * sortAndGroup turns sourceList into the items list. getItemViewType maps each entry to a type,
 * and getView uses that type to pick the matching builder. Item rows show page item bitmaps in
 * circles bordered with the page's colour, up to as many circles as fit, then post a
 * ListItemLayoutTask with the row's holder. notifyDataSetChanged regroups from sourceList before
 * the list refreshes.
 */
package tw.obmebex.glide.buttonlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.tool.OneLineView;
import tw.obmebex.listing.R;

public class LineListAdapter extends BaseAdapter {
    private List<Object> items;
    /**
     * These plain Objects serve as sentinels in items for the two divider rows. Object.equals
     * compares identity, so no ListingItem can match them.
     */
    private Object continuesMarker = new Object();
    private Object othersMarker = new Object();
    private Context context;
    private List<ListingItem> sourceList;
    /**
     * These type values must stay within 0..getViewTypeCount()-1 for ListView recycling.
     */
    private final int itemType = 0;
    private final int continuesType = 1;
    private final int othersType = 2;
    private ListView listView;

    public LineListAdapter(ListView listView, List<ListingItem> sourceList) {
        this.listView = listView;
        this.context = listView.getContext();
        // Focusable widgets inside rows do not take focus away from the rows themselves.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.sourceList = sourceList;
        // Grouping sorts sourceList in place, so the caller's list order changes too.
        sortAndGroup(sourceList);
    }

    /**
     * Gives the centre in the parent's coordinates. Example: left 10, width 50, top 0 and height
     * 30 give (35, 15).
     */
    Point centerOf(View view) {
        return new Point(view.getLeft() + (view.getWidth() / 2), view.getTop() + (view.getHeight() / 2));
    }

    private View buildContinuesDivider(int position, View convertView, ViewGroup parent) {
        // The label is set only on inflation, because a recycled view of this type is already a
        // continues divider.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.line_list_divider, null);
            ((TextView) convertView.findViewById(R.id.text)).setText(R.string.line_list_divider_continues);
        }
        return convertView;
    }

    /**
     * Rebuilds items in this order: the continues marker, the items whose page index is >= 0
     * ordered by that index, the others marker, then the items with a negative page index. Items
     * with equal page indexes keep their item-index order.
     */
    private void sortAndGroup(List<ListingItem> list) {
        int i;
        // Bubble sort by item index
        for (int i2 = list.size() - 1; i2 > 0; i2--) {
            for (i = 0; i <= i2 - 1; i++) {
                ListingItem item = list.get(i);
                ListingItem item2 = list.get(i + 1);
                if (item.getIndex() > item2.getIndex()) {
                    Collections.swap(list, i, i + 1);
                }
            }
        }
        // A new list is assigned on every call, so a list taken earlier from getItems() no longer
        // matches the adapter.
        this.items = new ArrayList();
        this.items.add(this.continuesMarker);
        int i2 = 0;
        // Items with a page index, ordered by that index
        List<ListingItem> indexed = new ArrayList();
        while (i2 < list.size()) {
            ListingItem item = list.get(i2);
            int pageIndex = item.getPage().getIndex();
            if (pageIndex >= 0) {
                if (indexed.size() == 0) {
                    indexed.add(item);
                } else {
                    int index = 0;
                    // Each item goes after every entry whose index is <= its own. Example: page
                    // indexes 2, 0 and 2, in that order, build [0, 2, 2], with the second 2 last.
                    while (pageIndex >= indexed.get(index).getPage().getIndex()) {
                        index++;
                        if (index >= indexed.size()) {
                            break;
                        }
                    }
                    indexed.add(index, item);
                }
            }
            i2++;
        }
        this.items.addAll(indexed);
        this.items.add(this.othersMarker);
        i = 0;
        List<ListingItem> unindexed = new ArrayList();
        while (i < list.size()) {
            ListingItem item = list.get(i);
            // Items with a negative page index follow the others marker, still in item-index
            // order.
            if (item.getPage().getIndex() < 0) {
                unindexed.add(item);
            }
            i++;
        }
        this.items.addAll(unindexed);
    }

    private View buildOthersDivider(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.line_list_divider, null);
            ((TextView) convertView.findViewById(R.id.text)).setText(R.string.line_list_divider_others);
        }
        return convertView;
    }

    private View buildItemView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        int i;
        boolean hasTrailing = false;
        // A recycled row keeps its circle views, so all of them are hidden and the line cleared
        // before the new item is bound.
        if (convertView != null) {
            holder = (ListItemHolder) convertView.getTag();
            holder.lineView.clearPoints();
            holder.dragHandle.setTag(position);
            for (i = 0; i < holder.circles.getChildCount(); i++) {
                holder.circles.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.line_list_item, parent, false);
            holder = new ListItemHolder(this, (LinearLayout) convertView.findViewById(R.id.circles), (TextView) convertView.findViewById(R.id.circle_index), (OneLineView) convertView.findViewById(R.id.one_line), convertView.findViewById(R.id.btn));
            convertView.setTag(holder);
            holder.lineView.setLineWidth((int) this.context.getResources().getDimension(R.dimen.line_list_item_circle_stroke));
            holder.dragHandle.setTag(position);
            // The row is measured against the list's inner size so the circles container has a
            // width to fill.
            convertView.measure(View.MeasureSpec.makeMeasureSpec((parent.getWidth() - parent.getPaddingLeft()) - parent.getPaddingRight(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((parent.getHeight() - parent.getPaddingTop()) - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST));
            int spaceLeft = holder.circles.getMeasuredWidth();
            int innerHeight = holder.circles.getMeasuredHeight();
            // Fill the row with as many hidden circle views as fit
            do {
                View circle = inflater.inflate(R.layout.line_list_item_circle, holder.circles, false);
                circle.measure(View.MeasureSpec.makeMeasureSpec((spaceLeft - holder.circles.getPaddingLeft()) - holder.circles.getPaddingRight(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((innerHeight - holder.circles.getPaddingTop()) - holder.circles.getPaddingBottom(), View.MeasureSpec.AT_MOST));
                // The circle that would overflow is measured but never added, and the count stays
                // fixed for this row view. Example: 300 px of space and 80 px circles leave 220,
                // 140, 60 and then -20, so three circles are added.
                spaceLeft -= circle.getMeasuredWidth();
                if (spaceLeft > 0) {
                    holder.circles.addView(circle);
                    circle.setVisibility(View.INVISIBLE);
                }
            } while (spaceLeft > 0);
        }
        // getView only calls this method for positions whose type is itemType, so the cast holds.
        ListingItem item = (ListingItem) getItem(position);
        Page page = item.getPage();
        List<PageItem> pageItems = page.getItems();
        // The page colour is read as a colour string. parseColor throws IllegalArgumentException if
        // it does not parse.
        int color = Color.parseColor(page.getColor());
        for (i = 0; i < pageItems.size(); i++) {
            PageItem pageItem = pageItems.get(i);
            View childAt = holder.circles.getChildAt(i);
            // If a page has more items than there are circles, the rest are not shown, and
            // hasTrailing tells the layout task.
            if (childAt == null) {
                hasTrailing = true;
                break;
            }
            // Each circle layout's second child is expected to be the CircularImageView.
            CircularImageView image = (CircularImageView) ((ViewGroup) childAt).getChildAt(1);
            image.setBorderColor(color);
            image.setImageBitmap(pageItem.getBitmap());
            childAt.setVisibility(View.VISIBLE);
        }
        holder.indexLabel.setText(item.getTitle());
        holder.indexLabel.setTextColor(color);
        ((GradientDrawable) holder.indexLabel.getBackground()).setStroke((int) this.context.getResources().getDimension(R.dimen.line_list_item_circle_index_stroke), color);
        holder.lineView.setLineColor(color);
        // Because the task is posted, it runs on the UI thread after this getView call returns and
        // gets the hasTrailing found above.
        holder.lineView.post(new ListItemLayoutTask(this, holder, hasTrailing));
        return convertView;
    }

    public int continuesIndex() {
        return this.items.indexOf(this.continuesMarker);
    }

    public int othersIndex() {
        return this.items.indexOf(this.othersMarker);
    }

    public List<Object> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields null instead of throwing.
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever regrouping moves an item.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        if (o instanceof ListingItem) {
            return itemType;
        }
        if (o.equals(this.continuesMarker)) {
            return this.continuesType;
        }
        if (o.equals(this.othersMarker)) {
            return this.othersType;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        switch (getItemViewType(position)) {
            case itemType:
                v = buildItemView(position, convertView, parent);
                break;
            case continuesType:
                v = buildContinuesDivider(position, convertView, parent);
                break;
            case othersType:
                v = buildOthersDivider(position, convertView, parent);
                break;
        }
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        // Grouping from sourceList first means changes made to that list show up once this is
        // called.
        sortAndGroup(this.sourceList);
        super.notifyDataSetChanged();
    }
}
