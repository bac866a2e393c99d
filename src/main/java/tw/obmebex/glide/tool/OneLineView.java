/*
 * Draws one stroked line through an optional head point, then the added points in order, then an
 * optional foot point. The line has round joins and caps and defaults to white at 1 pixel wide.
 * Added points are copied as new PointF values. Adding points or setting the head or foot
 * invalidates the view, but color and width changes wait for the next redraw.
 */
package tw.obmebex.glide.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OneLineView extends FrameLayout {

    private List<PointF> points;
    private Paint paint;

    /**
     * Head and foot are held by reference, so later changes to the passed PointF show at the next
     * draw.
     */
    private PointF headPoint;
    private PointF footPoint;

    public OneLineView(Context context) {
        super(context);
        initPaint();
    }

    public OneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OneLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        points = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(1));
        paint.setAntiAlias(true);
    }

    public void clearPoints() {
        points.clear();
        invalidate();
    }

    /**
     * A null array adds nothing but still invalidates.
     */
    public void addPoints(Point... ps) {
        if (ps != null)
            for (Point p : ps)
                points.add(new PointF(p));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (points.size() == 0 && headPoint == null && footPoint == null) return;

        // Once there is anything to draw, a missing background throws IllegalStateException, so
        // the view needs one set, even a transparent color, before it is given points.
        if (getBackground() == null) throw new IllegalStateException();

        Path shape = new Path();

        // Without a head point the line starts at the first added point, and with neither at the
        // foot point.
        PointF from = headPoint != null ? headPoint : points.isEmpty() ? footPoint : points.get(0);
        // For example, no head, points (1,1) and (2,2), and foot (3,3) give moveTo(1,1), a
        // zero-length lineTo(1,1), then lines to (2,2) and (3,3). With only a foot point, the path
        // is zero-length at that point.
        shape.moveTo(from.x, from.y);
        for (PointF p : points) {
            shape.lineTo(p.x, p.y);
        }
        if (footPoint != null)
            shape.lineTo(footPoint.x, footPoint.y);

        canvas.drawPath(shape, paint);
    }

    public void setFootPoint(PointF footPoint) {
        this.footPoint = footPoint;
        invalidate();
    }

    public void setHeadPoint(PointF headPoint) {
        this.headPoint = headPoint;
        invalidate();
    }

    public void setLineColor(int color) {
        paint.setColor(color);
    }

    public void setLineWidth(int width) {
        paint.setStrokeWidth(width);
    }
}
