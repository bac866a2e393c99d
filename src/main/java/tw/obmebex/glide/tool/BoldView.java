/*
 * Paints a list of rectangles, filled in one color, on a frame layout beneath its child views, and
 * finds which rect holds a point. addRect, removeRect, clearRects and setRectColor change the list
 * or the paint and then invalidate. onDraw then repaints the rects in insertion order, so later
 * rects cover earlier ones, which matches the last-first search in findRectAt.
 */
package tw.obmebex.glide.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BoldView extends FrameLayout {

    private List<Rect> rects;
    private Paint paint;

    public BoldView(Context context) {
        super(context);
        initView();
    }

    public BoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BoldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // A background, even a transparent one, is what makes a ViewGroup run onDraw; without it
        // the rects would not be painted.
        setBackgroundColor(Color.TRANSPARENT);
        rects = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
    }

    /**
     * Scans from the last-added rect, so the one drawn on top wins. Returns null when no rect
     * contains the point. A negative x or y stands for each rect's own left or top, so only the
     * other coordinate is matched.
     */
    public Rect findRectAt(int x, int y) {
        Rect ret = null;
        int i;
        for (i = rects.size() - 1; i >= 0; i--) {
            ret = rects.get(i);
            if (ret.contains(x < 0 ? ret.left : x, y < 0 ? ret.top : y)) break;
            ret = null;
        }
        return ret;
    }

    public void clearRects() {
        rects.clear();
        invalidate();
    }

    public void addRect(Rect r) {
        rects.add(r);
        invalidate();
    }

    /**
     * Rect.equals compares coordinates, so this removes the first rect with the same edges, not
     * only the same object.
     */
    public void removeRect(Rect r) {
        rects.remove(r);
        invalidate();
    }

    /**
     * The live list is returned. Changes made through it do not invalidate, so they show only at
     * the view's next redraw.
     */
    public List<Rect> getAllRect() {
        return rects;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rects.size() == 0) return;

        for (Rect r : rects) {
            canvas.drawRect(r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setRectColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
