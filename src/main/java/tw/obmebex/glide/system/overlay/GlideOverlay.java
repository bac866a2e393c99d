/*
 * Shows an overlay with a spinning cursor and four cancel corners and, on demand, a scrolling line
 * of page items joined by a drawn line. getView builds the overlay once and must come first.
 * showPage then adds a RecyclerView fed by ItemAdapter and posts a refresh that caches each
 * visible item's screen center on its PageItem. selectItem snaps the cursor to that cached center
 * and moveCursor places it freely. The selected, animated and scale fields are shared with
 * PulseAnimator and the scroll listener, which reselects after each scroll, and all touches are
 * forwarded to the GestureHandler.
 */
package tw.obmebex.glide.system.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.tool.OneLineView;
import tw.obmebex.glide.tool.VibrationHelper;
import tw.obmebex.listing.R;

class GlideOverlay {

    Context context;
    /**
     * Focus ring drawn over the selected item or over a free point. buildOverlay creates it, so
     * getView must run before moveCursor or selectItem.
     */
    ImageView cursor;
    SelectionListener listener;
    /**
     * Item the cursor is locked to. moveCursor clears it, which stops a pending PulseAnimator and
     * keeps scroll-idle refreshes from snapping the cursor back.
     */
    PageItem selected;
    Placement placement;
    /**
     * Three states: null when no pulse has run since the last reset, true after PulseAnimator
     * enlarged the cursor, and false after moveCursor shrank it back.
     */
    Boolean animated;
    /**
     * Factor PulseAnimator scaled the cursor to; moveCursor uses it as the start of the shrink and
     * falls back to 1 when it is unset.
     */
    Float scale;
    /**
     * list, layoutManager and page are set by showPage and cleared by hide; updateItemPositions,
     * scroll and getListBounds depend on them.
     */
    private RecyclerView list;
    private LinearLayoutManager layoutManager;
    private Page page;
    private OneLineView lineView;
    private Drawable background;
    /**
     * May be null; dispatchTouch then drops events.
     */
    private GestureHandler touchCallback;

    public GlideOverlay(Context context, GestureHandler touchCallback, SelectionListener listener, Placement placement) {
        this.context = context;
        this.listener = listener;
        this.touchCallback = touchCallback;
        this.placement = placement;
    }

    /**
     * Forwards overlay touches to the gesture handler; item touches reach the same handler through
     * ItemAdapter.
     */
    void dispatchTouch(MotionEvent event) {
        if (touchCallback != null) touchCallback.dispatchEvent(event);
    }

    /**
     * Stores the on-screen center of every visible item; items that are not laid out get no position.
     */
    final void updateItemPositions() {
        // Needs a page shown by showPage; list and page are null before that and after hide.
        List<PageItem> pageItems = page.getItems();
        // An empty or null item list returns before the reset below, so earlier positions stay as
        // they were.
        if (pageItems == null || pageItems.size() == 0) return;
        // Clearing first means an item scrolled out of view loses its old center instead of
        // keeping a stale one.
        for (PageItem item : pageItems) item.setPosition(null);
        // Only attached children are visited, and they can include either spacer; the bounds check
        // below skips the spacers.
        int count = layoutManager.getChildCount();
        for (int count_i = 0; count_i < count; count_i++) {
            View view = layoutManager.getChildAt(count_i);
            // the adapter puts a spacer in front of the items
            int position = layoutManager.getPosition(view) - 1;
            // Index -1 is the leading spacer and index size() is the trailing one; both fall
            // outside this range.
            if (position >= 0 && position < pageItems.size()) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Center in screen coordinates: a 100-pixel-wide view whose left edge is at 40
                // gives x = 90.
                int x = location[0] + view.getWidth() / 2;
                int y = location[1] + view.getHeight() / 2;
                Point point = new Point(x, y);
                pageItems.get(position).setPosition(point);
            }
        }
    }

    /**
     * Built once by getView and holds the cursor, the four corner buttons and later the list.
     */
    private OneLineView buildOverlay() {
        OneLineView lineView = new OneLineView(context);
        // Lets children such as the scaled cursor draw past their own bounds.
        lineView.setClipChildren(false);
        // A background only takes effect if setBackground is called before the first getView,
        // because the view is built only once.
        if (background != null) {
            lineView.setBackground(background);
        } else lineView.setBackgroundColor(Color.TRANSPARENT);
        lineView.setLineWidth((int) context
                .getResources()
                .getDimension(R.dimen.glide_button_bold_wrapper));
        lineView.setLineColor(context
                .getResources()
                .getColor(R.color.glide_line_style_default));
        // The cursor starts invisible and is shown on its first move or selection.
        cursor = new ImageView(context);
        cursor.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cursor.setVisibility(View.INVISIBLE);
        cursor.setImageResource(R.drawable.ic_focus_ring);
        int size = (int) context.getResources().getDimension(R.dimen.glide_cursor_size);
        // Left-top gravity makes the margins set by moveCursor and selectItem offsets from the
        // overlay's top-left corner.
        lineView.addView(cursor, new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.TOP));
        int edge = (int) context.getResources().getDimension(R.dimen.glide_corner_size);
        // Four corner buttons, each of which cancels through CornerClickListener.
        lineView.addView(createCornerButton(), new FrameLayout.LayoutParams(edge, edge, Gravity.LEFT | Gravity.TOP));
        lineView.addView(createCornerButton(), new FrameLayout.LayoutParams(edge, edge, Gravity.RIGHT | Gravity.TOP));
        lineView.addView(createCornerButton(), new FrameLayout.LayoutParams(edge, edge, Gravity.LEFT | Gravity.BOTTOM));
        lineView.addView(createCornerButton(), new FrameLayout.LayoutParams(edge, edge, Gravity.RIGHT | Gravity.BOTTOM));
        // Touches on the overlay itself go to OverlayTouchListener. A confirmed single tap
        // cancels, and every event is forwarded to the gesture handler.
        lineView.setOnTouchListener(new OverlayTouchListener(this));
        return lineView;
    }

    private Button createCornerButton() {
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.glide_corner_selector);
        button.setOnClickListener(new CornerClickListener(this));
        return button;
    }

    /**
     * Builds the overlay lazily and returns the same view after that. showPage, moveCursor,
     * selectItem and hide with a shown list all need lineView or cursor to exist first.
     */
    public View getView() {
        if (lineView == null) {
            lineView = buildOverlay();
        }
        return lineView;
    }

    /**
     * Centers the cursor on a free point in overlay coordinates and drops any item selection.
     */
    public void moveCursor(float x, float y) {
        selected = null;
        final FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) cursor.getLayoutParams();
        // The margins put the cursor's center on the point: x = 200 with a 48-pixel cursor gives a
        // left margin of 176.
        layout.leftMargin = (int) x - (layout.width / 2);
        layout.topMargin = (int) y - (layout.height / 2);
        cursor.setLayoutParams(layout);
        cursor.requestLayout();
        // The list added by showPage comes after the cursor in child order and would draw over it,
        // so the cursor is raised unless it is already the last child.
        if (lineView.indexOfChild(cursor) != lineView.getChildCount() - 1) {
            cursor.bringToFront();
            lineView.requestLayout();
            lineView.invalidate();
        }
        // A cursor enlarged by PulseAnimator shrinks from scale back to 1 over 300 ms while it
        // keeps spinning. Setting animated to false makes this run once per pulse.
        if (animated != null && animated) {
            animated = false;
            AnimationSet set = new AnimationSet(false);
            if (scale == null) scale = 1f;
            Animation scale_anim = new ScaleAnimation(scale, 1, scale, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale_anim.setDuration(300);
            set.addAnimation(scale_anim);
            Animation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setDuration(1500);
            set.addAnimation(rotate);
            cursor.setAnimation(set);
            cursor.startAnimation(set);
        }
        // On first appearance the endless 1.5-second spin starts.
        if (cursor.getVisibility() != View.VISIBLE) {
            AnimationSet set = new AnimationSet(false);
            Animation animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(1500);
            set.addAnimation(animation);
            cursor.setAnimation(set);
            cursor.startAnimation(set);
            cursor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Direction 0 stops any scroll. A negative direction targets position 0 and a positive one
     * targets the layout manager's item count, with speed set by OverlayLayoutManager. Nothing
     * happens while no list is shown.
     */
    public void scroll(int direction) {
        if (list != null) {
            if (direction == 0) {
                list.stopScroll();
            } else {
                int offset = 0;
                if (direction > 0) offset = layoutManager.getItemCount();
                layoutManager.smoothScrollToPosition(list, null, offset);
            }
        }
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Snaps the cursor to an item's cached center, or hides the cursor and resets it when the item
     * is null.
     */
    public void selectItem(PageItem item) {
        if (item == null) {
            // Null resets the whole pulse state, so the next selection pulses afresh.
            cursor.setVisibility(View.INVISIBLE);
            cursor.setAnimation(null);
            selected = null;
            animated = null;
            scale = null;
        } else {
            // Vibrates only when the selection changes and placement.vibrate is set. Reselecting the
            // same item after a scroll stays silent.
            if (!item.equals(selected)) {
                selected = item;
                if (placement != null && placement.vibrate) {
                    VibrationHelper.getInstance(context).vibrateTick();
                }
            }
            // An item without a cached position, for example one off screen, still becomes
            // selected but leaves the cursor where it is.
            Point point = item.getPosition();
            if (point != null) {
                final FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) cursor.getLayoutParams();
                layout.leftMargin = point.x - (layout.width / 2);
                layout.topMargin = point.y - (layout.height / 2);
                cursor.setLayoutParams(layout);
                cursor.requestLayout();
                if (lineView.indexOfChild(cursor) != lineView.getChildCount() - 1) {
                    cursor.bringToFront();
                    lineView.requestLayout();
                    lineView.invalidate();
                }
                int width = layout.width;
                // After 300 ms PulseAnimator enlarges the cursor, but only if this item is still
                // selected and has not pulsed yet; each call posts a new one.
                cursor.postDelayed(new PulseAnimator(this, item, width), 300);
                if (cursor.getVisibility() != View.VISIBLE) {
                    AnimationSet set = new AnimationSet(false);
                    Animation animation = new RotateAnimation(0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setDuration(1500);
                    set.addAnimation(animation);
                    cursor.setAnimation(set);
                    cursor.startAnimation(set);
                    cursor.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces any shown list with a new one for page. It is centered across its axis at size
     * pixels from the overlay's top (horizontal) or left (vertical); reversed and spacer are
     * passed to the adapter.
     */
    public void showPage(Page page, int orientation, int size, boolean reversed, int spacer) {
        hide();
        this.page = page;
        list = new RecyclerView(context);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list.setClipChildren(false);
        list.addOnScrollListener(new OverlayScrollListener(this));
        // The list's thickness is the largest item extent across the scroll axis: item height for
        // a horizontal list, item width for a vertical one.
        int max_size = 0;
        for (PageItem item : page.getItems()) {
            Point point = item.getSize();
            int item_size;
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                item_size = point.y;
            } else {
                item_size = point.x;
            }
            if (item_size > max_size) max_size = item_size;
        }
        FrameLayout.LayoutParams params;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, max_size);
        } else {
            params = new FrameLayout.LayoutParams(max_size, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        int edge = (int) context.getResources().getDimension(R.dimen.glide_line_edge);
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Centers the list on size. With size 300 and max_size 120 the top margin is 240, so
            // the list spans 240 to 360; a negative result is clamped to 0.
            params.topMargin = size - (max_size / 2);
            if (params.topMargin < 0) params.topMargin = 0;
            // Both ends are inset along the scroll axis by the line-edge dimension.
            params.rightMargin = edge;
            params.leftMargin = edge;
        } else {
            params.leftMargin = size - (max_size / 2);
            if (params.leftMargin < 0) params.leftMargin = 0;
            params.topMargin = edge;
            params.bottomMargin = edge;
        }
        // lineView must already exist from getView.
        lineView.addView(list, params);
        // Smooth scrolls through this layout manager take their speed from the placement's line
        // length.
        layoutManager = new OverlayLayoutManager(this, context);
        int direction = orientation == LinearLayoutManager.HORIZONTAL
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        layoutManager.setOrientation(direction);
        layoutManager.setReverseLayout(reversed);
        list.setLayoutManager(layoutManager);
        ItemAdapter adapter = new ItemAdapter(context, touchCallback, page, direction, reversed, spacer, listener);
        list.setAdapter(adapter);
        // Positions can only be read after the first layout pass, so the refresh is posted to run
        // after it.
        list.post(new PositionRefresher(this));
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the list and forgets the page and layout manager; calling it while no list is shown
     * does nothing.
     */
    public void hide() {
        if (list != null) {
            lineView.clearPoints();
            lineView.removeView(list);
            list = null;
            page = null;
            layoutManager = null;
        }
    }

    /**
     * Returns the list's rectangle within the overlay, or null when no list is shown or it is not
     * laid out yet (right or bottom still 0).
     */
    public Rect getListBounds() {
        if (list == null || list.getRight() == 0 || list.getBottom() == 0) {
            return null;
        } else return new Rect(list.getLeft(), list.getTop(),
                list.getRight(), list.getBottom());
    }

}
