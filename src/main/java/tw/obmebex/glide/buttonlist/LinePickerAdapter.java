/*
 * Adapter for the line picker dialog. Each row shows a line's title in a coloured index label,
 * followed by a strip of circular button icons joined by a drawn line. sortLines orders the given
 * lines by index, then lists lines with a page index of 0 or more first, in page-index order,
 * followed by lines with a negative page index. buildRow fills a row and posts a
 * PickerItemLayoutTask, which adds the line's points after layout. notifyDataSetChanged runs
 * sortLines again on the held list, so later changes to that list show up.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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

public class LinePickerAdapter extends BaseAdapter {

    final LinePickerDialog dialog;
    private List<ListingItem> lines;
    private List<Object> items;

    public LinePickerAdapter(final LinePickerDialog pickerDialog, final List<ListingItem> lines) {
        super();
        dialog = pickerDialog;
        this.lines = lines;
        sortLines(lines);
    }

    /**
     * Gives the centre in the parent's coordinates, as left or top plus half the size; for
     * example, left 20 and width 40 give x 40.
     */
    Point centerOf(final View view) {
        return new Point(view.getLeft() + (view.getWidth() / 2), view.getTop() + (view.getHeight() / 2));
    }

    private View buildRow(final int position, View reuse, final ViewGroup parent) {
        PickerItemHolder holder;
        // A recycled row keeps its circle children; they are hidden and the line's points cleared,
        // so the new line starts empty.
        if (reuse != null) {
            holder = (PickerItemHolder) reuse.getTag();
            holder.lineView.clearPoints();
            for (int i = 0; i < holder.circles.getChildCount(); i++) {
                holder.circles.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        } else {
            final LayoutInflater inflater = LayoutInflater.from(dialog.getActivity());
            reuse = inflater.inflate(R.layout.line_picker_item, parent, false);
            holder = new PickerItemHolder(this,
                    (LinearLayout) reuse.findViewById(R.id.circles),
                    (TextView) reuse.findViewById(R.id.circle_index),
                    (OneLineView) reuse.findViewById(R.id.one_line));

            reuse.setTag(holder);

            holder.lineView.setLineWidth((int) dialog.getResources().getDimension(R.dimen.line_list_item_circle_stroke));
            holder.lineView.setLineColor(dialog.getResources().getColor(R.color.line_list_item_circle));
            // The row is measured before it is attached so the circles strip has a width to fill;
            // the limits are the parent's size minus its padding.
            reuse.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(),
                    View.MeasureSpec.AT_MOST));
            // Circles are added while they fit: each circle's measured width is subtracted from
            // spaceLeft, and the first circle that brings it to zero or below is thrown away. For
            // example, a 300 px strip with 64 px circles keeps four (300 - 256 = 44) and stops at
            // the fifth. The count is fixed when the row is first built and reused for every later
            // line.
            int spaceLeft = holder.circles.getMeasuredWidth();
            int heightLimit = holder.circles.getMeasuredWidth(); // Use width as height
            for (; ; ) {
                final View child = inflater.inflate(R.layout.line_list_item_circle, holder.circles, false);
                child.measure(View.MeasureSpec.makeMeasureSpec(spaceLeft - holder.circles.getPaddingLeft() - holder.circles.getPaddingRight(),
                        View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(heightLimit - holder.circles.getPaddingTop() - holder.circles.getPaddingBottom(),
                        View.MeasureSpec.AT_MOST));
                spaceLeft -= child.getMeasuredWidth();
                if (spaceLeft > 0) {
                    holder.circles.addView(child);
                    child.setVisibility(View.INVISIBLE);
                } else {
                    break;
                }
            }
        }

        final ListingItem item = (ListingItem) getItem(position);
        final Page page = item.getPage();
        final int color = Color.parseColor(page.getColor());
        final List<PageItem> pi = page.getItems();
        boolean hasTrailing = false;
        // Buttons beyond the available circles are not shown. hasTrailing records this overflow so
        // the layout task runs the line on to the row's right edge.
        for (int i = 0; i < pi.size(); i++) {
            final PageItem g = pi.get(i);
            final View circle = holder.circles.getChildAt(i);
            if (circle != null) {
                final CircularImageView image = (CircularImageView) ((ViewGroup) circle).getChildAt(1);
                image.setBorderColor(color);
                image.setImageBitmap(g.getBitmap());
                circle.setVisibility(View.VISIBLE);
            } else {
                hasTrailing = true;
                break;
            }
        }
        holder.indexLabel.setText(item.getTitle());
        holder.indexLabel.setTextColor(color);
        GradientDrawable shape = (GradientDrawable) holder.indexLabel.getBackground();
        shape.setStroke((int) dialog.getResources().getDimension(R.dimen.line_list_item_circle_index_stroke), color);
        holder.lineView.setLineColor(color);
        // Posting delays the point calculation until after layout, when the label and circles have
        // their positions.
        holder.lineView.post(new PickerItemLayoutTask(this, holder, hasTrailing));
        return reuse;
    }

    private void sortLines(final List<ListingItem> lines) {
        // Bubble sort the lines by their index
        for (int x = lines.size() - 1; x > 0; x--) {
            for (int i = 0; i <= x - 1; i++) {
                final ListingItem s1 = lines.get(i);
                final ListingItem s2 = lines.get(i + 1);
                if (s1.getIndex() > s2.getIndex()) {
                    Collections.swap(lines, i, i + 1);
                }
            }
        }
        items = new ArrayList<Object>();
        final List<ListingItem> layouts = new ArrayList<ListingItem>();
        for (int i = 0; i < lines.size(); i++) {
            final ListingItem line = lines.get(i);
            final Page page = line.getPage();
            final int index = page.getIndex();
            if (index >= 0) {
                if (layouts.size() == 0) {
                    layouts.add(line);
                } else {
                    // pos moves past every entry whose page index is less than or equal to this
                    // one, so equal page indexes keep their sorted order. For example, with
                    // layouts at page indexes 0 and 2, a line with 1 goes in at position 1. A line
                    // with 5 goes at the end, because the loop breaks once pos reaches the size.
                    int pos = 0;
                    while (index >= layouts.get(pos).getPage().getIndex()) {
                        if (++pos < layouts.size()) {
                            continue;
                        }
                        break;
                    }
                    layouts.add(pos, line);
                }
            }
        }
        items.addAll(layouts);
        // Lines with a negative page index follow, in their sorted index order.
        final List<ListingItem> separated = new ArrayList<ListingItem>();
        for (int i = 0; i < lines.size(); i++) {
            final ListingItem line = lines.get(i);
            final Page page = line.getPage();
            final int index = page.getIndex();
            if (index < 0) {
                separated.add(line);
            }
        }
        items.addAll(separated);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // A position out of range gives null instead of throwing.
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return buildRow(position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // Sorting again before notifying keeps items in step with changes made to the held lines
        // list.
        sortLines(lines);
        super.notifyDataSetChanged();
    }
}
