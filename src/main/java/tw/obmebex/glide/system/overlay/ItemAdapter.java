/*
 * Supplies the overlay's list. Adapter position 0 is a leading spacer, the last position is a
 * trailing spacer half the list's length, and the positions between are the page items in order.
 * Each item is a circular image bordered in the page colour inside a OneLineView. Its head and
 * foot points draw that item's piece of the connecting line, so consecutive rows form one line
 * that starts and ends at the outer items' centers. Holders keep a reference to the adapter so
 * their listeners can read page and listener and forward touches.
 */
package tw.obmebex.glide.system.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pkmmte.view.CircularImageView;

import java.util.List;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.tool.OneLineView;
import tw.obmebex.listing.R;

class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The click and touch listeners read page and listener through the holders' owner field.
     */
    Page page;
    SelectionListener listener;
    private int orientation;
    private boolean reversed;
    /**
     * Length of the leading spacer along the scroll axis.
     */
    private int spacerSize;
    /**
     * Page colour, parsed once, used for every item border and line segment.
     */
    private int color;
    private Context context;
    private GestureHandler touchCallback;

    /**
     * The page colour must be a color string. Color.parseColor throws IllegalArgumentException
     * otherwise.
     */
    public ItemAdapter(Context context,
                       GestureHandler touchCallback, Page page,
                       int orientation, boolean reversed,
                       int spacerSize, SelectionListener listener) {
        this.orientation = orientation;
        this.spacerSize = spacerSize;
        this.reversed = reversed;
        this.listener = listener;
        this.context = context;
        this.touchCallback = touchCallback;
        this.page = page;
        this.color = Color.parseColor(page.getColor());
    }

    /**
     * Lets item touch listeners forward events to the same gesture handler the overlay uses.
     */
    void dispatchTouch(MotionEvent event) {
        if (touchCallback != null) touchCallback.dispatchEvent(event);
    }

    // one leading and one trailing spacer around the items
    @Override
    public int getItemCount() {
        List<PageItem> listing = page.getItems();
        // A null item list still yields the two spacers; 3 items give 5 positions.
        return listing != null ? listing.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the leading spacer, 2 the trailing spacer and 0 an item. With 3 items,
        // positions 0 to 4 map to 1, 0, 0, 0, 2; with no items, positions 0 and 1 are the two
        // spacers.
        return position == 0 ? 1 : position == getItemCount() - 1 ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View placeholder = new View(context);
            holder = new EdgeViewHolder(this, placeholder);
        } else if (viewType == 2) {
            View placeholder = new View(context);
            int size;
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The trailing spacer is half the list's length along the axis, for example 540
                // for a 1080-wide horizontal list. Before layout the width is 0, so the measured
                // size is used instead.
                size = parent.getWidth();
            } else size = parent.getHeight();
            if (size == 0) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    size = parent.getMeasuredWidth();
                } else size = parent.getMeasuredHeight();
            }
            // The length is fixed when the holder is created and reused on every bind.
            holder = new SpacerViewHolder(this, placeholder, size / 2);
        } else {
            // An item row is a bordered circular image inside a OneLineView that draws this item's
            // piece of the connecting line, both in the page colour.
            CircularImageView image = new CircularImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            int stroke = (int) context
                    .getResources()
                    .getDimension(R.dimen.glide_button_bold_wrapper);
            image.setBorderColor(color);
            image.setBorderWidth(stroke);
            image.setSelectorStrokeColor(context
                    .getResources()
                    .getColor(R.color.glide_button_bold_selected));
            image.setSelectorStrokeWidth(stroke);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            OneLineView wrapper = new OneLineView(context);
            wrapper.setBackgroundColor(Color.TRANSPARENT);
            wrapper.setLineWidth(stroke);
            wrapper.setLineColor(color);
            wrapper.addView(image);
            holder = new ItemViewHolder(this, wrapper, image);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            EdgeViewHolder edge = (EdgeViewHolder) holder;
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Only a minimum is set, so the plain view takes spacerSize along the axis.
                edge.view.setMinimumWidth(spacerSize);
            } else {
                edge.view.setMinimumHeight(spacerSize);
            }
        } else if (viewType == 2) {
            SpacerViewHolder spacer = (SpacerViewHolder) holder;
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                spacer.view.setMinimumWidth(spacer.width);
            } else {
                spacer.view.setMinimumHeight(spacer.width);
            }
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Adapter position 1 is list index 0. position_max is the adapter position of the last
            // item, which equals the number of items.
            int position_list = position - 1;
            int position_max = getItemCount() - 2;
            PageItem item = page.getItems().get(position_list);
            itemViewHolder.imageView.setImageBitmap(item.getBitmap());
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) itemViewHolder
                    .imageView
                    .getLayoutParams();
            if (layout == null) {
                layout = new FrameLayout.LayoutParams(0, 0);
            }
            Point point = item.getSize();
            // The image takes the item's own size; the wrapper adds the spacing as padding along
            // the axis.
            layout.width = point.x;
            layout.height = point.y;
            itemViewHolder.imageView.setLayoutParams(layout);
            int spacing = item.getSpacing();
            // the connecting line starts and ends at the item's center on the first and last item
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // item.getSpacing() is the total padding, split between both ends. With width 100 and
                // spacing 20, padding is 10 each side and the wrapper spans 120.
                itemViewHolder.lineView.setPadding(spacing / 2, 0, spacing / 2, 0);
                // Coordinates are local to the wrapper, and the line runs through the item's
                // cross-axis center.
                int headY = item.getSize().y / 2;
                int headX;
                // Middle items draw across their full length, from 0 to x + spacing, so neighbours
                // join. The first and last items start from their center: with width 100 and
                // spacing 20, the head is at 60 and the full length is 120.
                if (position == 1 || position == position_max) {
                    headX = (item.getSize().x + item.getSpacing()) / 2;
                    itemViewHolder.lineView.setHeadPoint(new PointF(headX, headY));
                } else {
                    headX = 0;
                    itemViewHolder.lineView.setHeadPoint(new PointF(headX, headY));
                }
                int footY = headY;
                int footX;
                // The first item's line runs toward the next item: to the right edge at 120
                // normally, or to the left edge at 0 when reversed. A single item is both first
                // and last and takes this branch.
                if (position == 1) {
                    footX = reversed ? 0 : item.getSize().x + item.getSpacing();
                    itemViewHolder.lineView.setFootPoint(new PointF(footX, footY));
                } else if (position == position_max) {
                    footX = reversed ? item.getSize().x + item.getSpacing() : 0;
                    itemViewHolder.lineView.setFootPoint(new PointF(footX, footY));
                } else {
                    footX = item.getSize().x + item.getSpacing();
                    itemViewHolder.lineView.setFootPoint(new PointF(footX, footY));
                }
            } else {
                // Vertical layout mirrors the horizontal one, with x and y exchanged and padding
                // on the top and bottom.
                itemViewHolder.lineView.setPadding(0, spacing / 2, 0, spacing / 2);
                int headX = item.getSize().x / 2;
                int headY;
                if (position == 1 || position == position_max) {
                    headY = (item.getSize().y + item.getSpacing()) / 2;
                    itemViewHolder.lineView.setHeadPoint(new PointF(headX, headY));
                } else {
                    headY = 0;
                    itemViewHolder.lineView.setHeadPoint(new PointF(headX, headY));
                }
                int footX = headX;
                int footY;
                if (position == 1) {
                    // First item with height 100 and spacing 20: the foot is at 120 below, or at 0
                    // when reversed.
                    footY = !reversed ? item.getSize().y + item.getSpacing() : 0;
                    itemViewHolder.lineView.setFootPoint(new PointF(footX, footY));
                } else if (position == position_max) {
                    footY = reversed ? item.getSize().y + item.getSpacing() : 0;
                    itemViewHolder.lineView.setFootPoint(new PointF(footX, footY));
                } else {
                    footY = item.getSize().y + item.getSpacing();
                    itemViewHolder.lineView.setFootPoint(new PointF(footX, footY));
                }
            }
        }
    }

}
