/*
 * Drives a RecyclerView smooth scroll toward a target position. While the target view is not laid
 * out, it issues long linear scroll steps in the target's direction. Once the view appears, it
 * computes the offset that fits the view inside the padded box and decelerates onto it. The fields
 * dx and dy hold the distance left in the current step; onSeekTargetStep, startScroll and
 * onTargetFound share them, and onStop clears them. Speed is a milliseconds-per-inch figure
 * converted to milliseconds per pixel using the display density.
 */
package tw.obmebex.glide.system.overlay;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class SnapScroller extends RecyclerView.SmoothScroller {
    /**
     * Default pace; the constructor only replaces it with a larger value, so 320 is the floor.
     */
    private float millisPerInch = 320f;
    protected final LinearInterpolator linearInterpolator = new LinearInterpolator();
    protected final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Fixed at construction from the display density.
     */
    private final float millisPerPixel;
    protected PointF targetVector;
    protected int dx = 0;
    protected int dy = 0;

    /**
     * Subtracts the amount just scrolled (i2) from the remaining delta (i), and returns 0 once the
     * result reaches zero or changes sign; for example 10000 minus 300 gives 9700, while 200 minus
     * 300 gives 0.
     */
    private int sameDirectionDelta(int i, int i2) {
        int i3 = i - i2;
        return i * i3 > 0 ? i3 : 0;
    }

    public SnapScroller(Context context) {
        // -1 is below the 320 floor, so this keeps the default pace.
        this(context, -1f);
    }

    public SnapScroller(Context context, float millisecondsPerInch) {
        if (millisPerInch < millisecondsPerInch) {
            millisPerInch = millisecondsPerInch;
        }
        // Example: at 320 ms per inch and a densityDpi of 160, this is 2 ms per pixel.
        millisPerPixel = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return millisPerInch / ((float) displayMetrics.densityDpi);
    }

    /**
     * Returns 0 when the layout manager cannot scroll horizontally; otherwise it measures the
     * view's decorated edges, widened by its margins, against the box between the left and right
     * padding.
     */
    public int calculateDxToFit(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (!layoutManager.canScrollHorizontally()) {
            return 0;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return calculateSnapOffset(layoutManager.getDecoratedLeft(view) - params.leftMargin, layoutManager.getDecoratedRight(view) + params.rightMargin, layoutManager.getPaddingLeft(), layoutManager.getWidth() - layoutManager.getPaddingRight(), snapPreference);
    }

    /**
     * Returns the signed shift that places the view relative to the box; for example, a view
     * spanning 50 to 150 in a box from 0 to 100 gives -50 for SNAP_TO_START, SNAP_TO_END and
     * SNAP_TO_ANY alike.
     */
    public int calculateSnapOffset(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (snapPreference) {
            case LinearSmoothScroller.SNAP_TO_ANY:
                // Shift only as far as needed to bring the view inside the box
                int toStart = boxStart - viewStart;
                if (toStart > 0) {
                    return toStart;
                }
                int toEnd = boxEnd - viewEnd;
                if (toEnd < 0) {
                    return toEnd;
                }
                return 0;
            case LinearSmoothScroller.SNAP_TO_START:
                return boxStart - viewStart;
            case LinearSmoothScroller.SNAP_TO_END:
                return boxEnd - viewEnd;
            default:
                throw new IllegalArgumentException("snap preference should be one of the" + " constants defined in SmoothScroller, starting with SNAP_");
        }
    }

    /**
     * Vertical counterpart of calculateDxToFit, using the top and bottom edges, margins and
     * padding.
     */
    public int calculateDyToFit(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (!layoutManager.canScrollVertically()) {
            return 0;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return calculateSnapOffset(layoutManager.getDecoratedTop(view) - params.topMargin, layoutManager.getDecoratedBottom(view) + params.bottomMargin, layoutManager.getPaddingTop(), layoutManager.getHeight() - layoutManager.getPaddingBottom(), snapPreference);
    }

    /**
     * Casts the layout manager, so this scroller works only with a LinearLayoutManager.
     */
    public PointF vectorForPosition(int target) {
        return ((LinearLayoutManager) getLayoutManager()).computeScrollVectorForPosition(target);
    }

    /**
     * Maps the y component of the stored target vector to -1, 0 or 1, and gives 0 when no vector
     * is stored yet.
     */
    protected int verticalDirection() {
        return (this.targetVector == null || this.targetVector.y == 0.0f) ? 0 : this.targetVector.y > 0.0f ? 1 : -1;
    }

    protected int horizontalDirection() {
        return (this.targetVector == null || this.targetVector.x == 0.0f) ? 0 : this.targetVector.x > 0.0f ? 1 : -1;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onSeekTargetStep(int i, int i2, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // With no children laid out there is nothing to measure against, so the scroll stops.
        if (getChildCount() == 0) {
            stop();
            return;
        }
        // Consumes the distance just scrolled; a new step is issued only when both remaining
        // deltas reach zero.
        this.dx = sameDirectionDelta(this.dx, i);
        this.dy = sameDirectionDelta(this.dy, i2);
        if (this.dx == 0 && this.dy == 0) {
            startScroll(action);
        }
    }

    protected void startScroll(RecyclerView.SmoothScroller.Action action) {
        // If no direction can be obtained, the scroller jumps straight to the target instead of
        // animating.
        PointF vector = vectorForPosition(getTargetPosition());
        if (vector == null || (vector.x == 0.0f && vector.y == 0.0f)) {
            // Read the target before stop() and pass it to instantScrollToPosition afterwards.
            int target = getTargetPosition();
            stop();
            instantScrollToPosition(target);
            return;
        }
        // Scales the vector to unit length so that a step is 10000 pixels along it; for a target
        // straight below, dy becomes 10000 and dx 0.
        normalize(vector);
        this.targetVector = vector;
        this.dx = (int) (vector.x * 10000.0f);
        this.dy = (int) (vector.y * 10000.0f);
        // Distance and time are both scaled by 1.2, which keeps the pace, while dx and dy track
        // only 10000; so the remaining delta reaches zero, and a new step starts, before the
        // issued distance is covered.
        int time = calculateTimeForDistance(10000);
        action.update((int) (((float) this.dx) * 1.2f), (int) (((float) this.dy) * 1.2f), (int) (((float) time) * 1.2f), this.linearInterpolator);
    }

    @Override
    protected void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // If the view already fits, both deltas are 0 and scrolling continues instead. Otherwise the
        // action slows down onto the fitted place.
        this.dx = calculateDxToFit(view, horizontalDirection());
        // The direction signs -1, 0 and 1 equal SNAP_TO_START, SNAP_TO_ANY and SNAP_TO_END, so a
        // target ahead is fitted against the end edge and one behind against the start edge.
        this.dy = calculateDyToFit(view, verticalDirection());
        if (this.dx == 0 && this.dy == 0) {
            startScroll(action);
        } else {
            // The deltas are negated because the fit offset moves the view while the action
            // scrolls the content; time follows the straight-line distance, so a 30 by 40 offset
            // counts as 50 pixels.
            action.update(-this.dx, -this.dy, calculateTimeForDistance((int) Math.hypot(this.dx, this.dy)), this.decelerateInterpolator);
        }
    }

    /**
     * Rounds up, so any nonzero distance takes at least 1 ms; at 2 ms per pixel, 10000 pixels take
     * 20000 ms.
     */
    protected int calculateTimeForDistance(int i) {
        return (int) Math.ceil(Math.abs(i) * this.millisPerPixel);
    }

    // Clears the pending scroll state.
    @Override
    protected void onStop() {
        this.dy = 0;
        this.dx = 0;
        this.targetVector = null;
    }
}
