/*
 * Turns raw touch events into progress along a page of items. On each move the cursor either
 * advances to the next item, once the finger is clear of every item and far enough from the
 * previous one, or, in multi-select mode, highlights the item under the finger. State lives in
 * fields shared across calls: the page cursor, the dragging flag, the focused and hovered items,
 * and the touch start time. The screen config from setDisplayInfo must be set before a touch-down
 * reaches the page logic; otherwise the exception is caught and everything is reset. On release,
 * the hovered item goes to releaseItem.
 */
package tw.obmebex.glide.system.v1;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.List;

import tw.obmebex.glide.MainService;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.system.TouchCallback;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.system.model.ScreenConfig;
import tw.obmebex.glide.tool.AnalyticsTracker;

public class TouchController implements TouchCallback {

    public static void pause(Context context) {
        MainService.pause(context);
    }

    /**
     * Launches the service only when the icon store is ready; otherwise it stops the service.
     */
    public static void start(Context context) {
        if (StoreProvider.getInstance(context).getIconStore().isReady()) {
            MainService.launch(context);
        } else {
            stopService(context);
        }
    }

    public static void stopService(Context context) {
        MainService.stop(context);
    }

    /**
     * Taken from the config's fullscreen flag; hovered and focused items are stored only when it
     * is set, and their getters return null otherwise.
     */
    private boolean multiSelect;
    private int yOffset;

    @Override
    public void setDisplayInfo(ScreenConfig displayInfo) {
        settings = displayInfo;
        this.multiSelect = displayInfo.isFullscreen();
        // The top offset is subtracted from every raw Y.
        this.yOffset = displayInfo.getTopOffset();
    }


    private Controller controller;
    private PageCursor pageCursor;
    private ScreenConfig settings;

    private Context context;
    private TouchTarget selection;
    private boolean pressHeld;
    private boolean dragging;
    private PageItem lastSelected;
    private PageItem hoveredItem;
    private PointF lastPoint;
    private long touchStartTime;

    /**
     * Returns the first item, in list order, whose box contains the point; the box is centred on
     * the item's position with half-extents of size divided by padFactor, and items without a
     * position are skipped. Example: a 90 by 60 item at (100, 100) with padFactor 3 spans 70 to
     * 130 in x and 80 to 120 in y.
     */
    private PageItem findItemAt(List<PageItem> items, float x, float y, int padFactor) {
        for (int i = 0; i < items.size(); i++) {
            PageItem item = items.get(i);
            Point position = item.getPosition();

            if (position == null) continue;

            Point size = item.getSize();

            int padX = size.x / padFactor;
            int padY = size.y / padFactor;

            RectF test = new RectF(position.x - padX, position.y - padY,
                    position.x + padX, position.y + padY);

            if (test.contains(x, y)) return item;
        }
        return null;
    }

    private void onTouchDown(float rawX, float rawY) {
        // Set before the controller check, so later moves go to handleDrag rather than back here.
        dragging = true;

        if (controller == null) return;

        controller.update();

        setLastPoint(new PointF(rawX, rawY));

        // The first touch of a session takes the config's current page; each later touch-down
        // moves to the page after the current one, and setPage rewinds the index to 0.
        if (pageCursor == null) pageCursor = new PageCursor(this);

        Page page = pageCursor.getPage();
        if (page == null) {
            Page initialPage = settings.getCurrentPage();
            pageCursor.setPage(initialPage);
        } else {
            int nextPageIndex = page.getIndex() + 1;
            Page nextPage = settings.getPage(nextPageIndex);
            // If this page is null, handleDrag returns at once on every move.
            pageCursor.setPage(nextPage);
        }

        // Resets the controller only when it is not already showing.
        if (!controller.isShowing()) controller.reset();
    }

    private void setHoveredItem(PageItem item) {
        if (multiSelect) hoveredItem = item;
    }

    /**
     * Walks the page in order: index points at the next item to reach, and the item just before it
     * is the one last reached.
     */
    private void handleDrag(PageCursor pageCursor, float rawX, float rawY) {
        if (pageCursor == null) return;

        Page page = pageCursor.getPage();
        if (page == null) return;

        List<PageItem> items = page.getItems();
        int index = pageCursor.getIndex();
        // With every item reached (for example index 3 with 3 items), only multi-select hovering
        // remains: the item under the finger is highlighted, or the cursor is dragged freely.
        if (index + 1 > items.size()) {
            if (multiSelect) {
                PageItem touchedItem = findItemAt(items, rawX, rawY, 3);
                setHoveredItem(touchedItem);
                if (touchedItem != null) {
                    controller.highlightItem(touchedItem);
                } else {
                    controller.beginDrag(rawX, rawY);
                }
            }
        } else {
            PageItem nextItem = items.get(index);

            PageItem lastItem = null;
            // The pre-decrement reads the item reached just before nextItem.
            if (index > 0) lastItem = items.get(--index);

            PageItem nearbyItem;
            // In multi-select, the reference is the focused item, so the path does not advance
            // while the finger rests on a different item; in single mode the reference equals
            // lastItem, and the check below never fires.
            if (multiSelect) {
                nearbyItem = getFocusedItem();
            } else {
                nearbyItem = lastItem;
            }

            if (lastItem != null && !lastItem.equals(nearbyItem)) {
                if (multiSelect) {
                    PageItem overlappedItem = findItemAt(items, rawX, rawY, 3);
                    if (overlappedItem != null) {
                        setFocusedItem(overlappedItem);
                        setHoveredItem(overlappedItem);
                        controller.highlightItem(overlappedItem);
                    } else {
                        controller.beginDrag(rawX, rawY);
                        setHoveredItem(null);
                    }
                }
            } else {
                PointF checkpoint;
                // A previous item that is not laid out has no position; the touch point stands in.
                if (lastItem == null || lastItem.getPosition() == null) {
                    checkpoint = getLastPoint();
                } else {
                    checkpoint = new PointF(lastItem.getPosition());
                }

                // Squared distance, compared against a squared threshold so no square root is
                // needed.
                double distance = Math.pow(rawX - checkpoint.x, 2) + Math.pow(rawY - checkpoint.y, 2);

                Point itemDimen = nextItem.getSize();
                int spacing = nextItem.getSpacing();
                int cushion = spacing;
                // The half sizes use integer division, so a 101-pixel-wide item counts as 50.
                double hypotenuse = Math.pow(itemDimen.x/2, 2) + Math.pow(itemDimen.y/2, 2);
                double threshold;
                if (lastItem == null) {
                    // Example: a 100x100 item with spacing 20 gives 2500 + 2500 + 400 = 5400, about
                    // 73 px.
                    threshold =  hypotenuse + Math.pow(cushion, 2);
                } else {
                    itemDimen = lastItem.getSize();
                    hypotenuse += Math.pow(itemDimen.x/2, 2) + Math.pow(itemDimen.y/2, 2);
                    spacing = lastItem.getSpacing();
                    // Adds the previous item's half-size terms and takes the larger of the two
                    // spacings as the cushion.
                    threshold = hypotenuse + Math.pow((spacing> cushion) ? spacing: cushion, 2);

                    Point lastPosition = lastItem.getPosition();
                    if (lastPosition != null) {
                        // Places the cursor two thirds of the way from the previous item toward
                        // the finger; from (0, 0) with the finger at (90, 30), the cursor goes to
                        // (60, 20).
                        float newX = ((float) (rawX - lastPosition.x))*2/3;
                        float newY = ((float) (rawY - lastPosition.y))*2/3;
                        controller.setCursorPosition(new PointF(lastPosition.x + newX, lastPosition.y + newY));
                    }
                }

                // padFactor 2 tests the item's full size, a wider box than the two-thirds box that
                // the padFactor 3 hover tests use.
                PageItem hitItem = findItemAt(items, rawX, rawY, 2);
                // advance once the touch is over no item and far enough from the previous one
                if (hitItem == null && !(distance < threshold)) {
                    controller.focusItem(nextItem, rawX, rawY);
                    // Advancing moves the index forward, so the next move measures from the item
                    // just reached.
                    pageCursor.incrementIndex();
                    if (multiSelect) {
                        setFocusedItem(nextItem);
                        setHoveredItem(nextItem);
                        controller.highlightItem(nextItem);
                    }
                } else if (multiSelect) {
                    PageItem overlappedItem = findItemAt(items, rawX, rawY, 3);
                    if (overlappedItem != null) {
                        setFocusedItem(overlappedItem);
                        setHoveredItem(overlappedItem);
                        controller.highlightItem(overlappedItem);
                    } else {
                        controller.beginDrag(rawX, rawY);
                        setHoveredItem(null);
                    }
                }
            }
        }
    }

    private void setLastPoint(PointF point) {
        lastPoint = point;
    }

    private void releaseItem(PageItem lastItem, boolean fade) {
         // Only items with a target id of 0 or below are launched and end the session.
         if (lastItem.getTargetId() <= 0) {
            // Launching ends the session through reset below, which drops the page cursor and
            // hides the controller.
            lastItem.launch(context);
            // The start time is cleared here only when no press was held and a start time was
            // recorded.
            if (!pressHeld && touchStartTime != 0) {
                long duration = System.currentTimeMillis() - touchStartTime;
                touchStartTime = 0;
            }
            reset();
        }
    }

    @Override
    public void reset() {
        // Dropping the page cursor makes the next touch-down start again from the config's current
        // page.
        pageCursor = null;
        selection = null;
        if (controller != null) controller.hide();
        touchStartTime = 0;
    }

    private PageItem getFocusedItem() {
        // Returns null in single mode, whatever was stored earlier.
        return !multiSelect?null:lastSelected;
    }

    private void setFocusedItem(PageItem item) {
        if (multiSelect) lastSelected = item;
    }

    private PointF getLastPoint() {
        return lastPoint;
    }

    private void endDrag() {
        dragging = false;
    }

    @Override
    public void dispatchEvent(MotionEvent event) {
        try {
            // Only the first event after a reset sets the start time, so it marks the start of a
            // gesture sequence.
            if (touchStartTime == 0) touchStartTime = System.currentTimeMillis();

            float rawX = event.getRawX();
            // Converts screen Y to overlay coordinates by removing the top offset and clamping at
            // 0; a raw 40 with an offset of 60 becomes 0.
            float rawY = event.getRawY() - yOffset;

            if (rawY < 0) rawY = 0;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down that arrives while a drag is still flagged is ignored.
                    if (selection == null && !dragging) onTouchDown(rawX, rawY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move that arrives with no preceding down starts the drag itself.
                    if (selection == null && !dragging) {
                        onTouchDown(rawX, rawY);
                    } else if (dragging) {
                        handleDrag(pageCursor, rawX, rawY);
                    } else if (selection != null) {
                        // With a selection and no drag, the selected item is activated while its
                        // page index is still 0, and then its page is walked like a drag.
                        PageCursor pageCursor = selection.getPage();
                        if (pageCursor != null) {
                            if (pageCursor.getIndex() == 0) {
                                controller.activateItem(selection.getItem());
                            }
                            if (pageCursor != null) {
                                handleDrag(pageCursor, rawX, rawY);
                            }
                        }
                    }
                     break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel are handled the same way: selection, cursor and focus are
                    // cleared, the highlight is removed, and then any hovered item is released.
                    selection = null;

                    if (controller != null) controller.setCursorPosition(null);

                    if (dragging) endDrag();
                    setFocusedItem(null);

                    // Non-null only in multi-select mode.
                    PageItem lastItem = getHoveredItem();

                    if (controller != null) controller.highlightItem(null);

                    if (lastItem != null) {
                        releaseItem(lastItem, true);
                        setHoveredItem(null);
                    }

                    break;
            }
        } catch (Exception e) {
            // Any failure is printed, reported through the analytics tracker and followed by a
            // reset.
            e.printStackTrace();
            AnalyticsTracker.getInstance(context).trackException(e);
            reset();
        }
    }

    private PageItem getHoveredItem() {
        return !multiSelect?null:hoveredItem;
    }
}
