/*
 * Builds, on first request, a frame view holding a hidden focus ring and four clickable corner
 * buttons, and routes its touches. Touches on the frame go to a TouchListener, which feeds a
 * gesture detector and then passes each event to the TouchController given at construction. A
 * click on any corner, or a confirmed single tap, calls the close listener. The frame is created
 * lazily by getView and cached, so the background field is read only when the frame is first
 * built.
 */
package tw.obmebex.glide.system.v1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.tool.OneLineView;
import tw.obmebex.listing.R;

public class FocusView {
    private Drawable background;
    Context context;
    private OneLineView frame;
    private ImageView focusRing;
    private List<View> childViews;
    /**
     * Package-visible so that ClickListener and TapListener can call it; when it is null, those
     * calls do nothing.
     */
    CloseListener closeListener;
    private TouchController touchHandler;
    private boolean dismissable;

    public FocusView(Context context, TouchController touchHandler, CloseListener closeListener, boolean dismissable) {
        childViews = new ArrayList<View>();
        this.context = context;
        this.closeListener = closeListener;
        this.touchHandler = touchHandler;
        this.dismissable = dismissable;
    }

    /**
     * Drops events silently when no touch controller was supplied.
     */
    final void dispatchTouch(MotionEvent ev) {
        if (touchHandler != null) {
            touchHandler.dispatchEvent(ev);
        }
    }

    private OneLineView createFrame() {
        OneLineView frame = new OneLineView(context);
        // With no background drawable, the frame is transparent.
        if (background != null) {
            frame.setBackground(background);
        } else {
            frame.setBackgroundColor(Color.TRANSPARENT);
        }
        // Resource dimensions come back as float pixels; the int cast truncates them.
        frame.setLineWidth((int)context.getResources().getDimension(R.dimen.glide_button_bold_wrapper));
        frame.setLineColor(context.getResources().getColor(R.color.glide_line_style_default));

        // The ring starts invisible, is sized square to the cursor dimension, and is pinned at the
        // top left.
        focusRing = new ImageView(context);
        focusRing.setScaleType(ImageView.ScaleType.FIT_CENTER);
        focusRing.setVisibility(View.INVISIBLE);
        focusRing.setImageResource(R.drawable.ic_focus_ring);
        int height = (int)context.getResources().getDimension(R.dimen.glide_cursor_size);

        frame.addView(focusRing, new FrameLayout.LayoutParams(height, height, Gravity.TOP|Gravity.LEFT));

        int dimen = (int)context.getResources().getDimension(R.dimen.glide_corner_size);

        // One corner button of the corner dimension goes at each of the four gravity corners, and
        // each gets its own closing ClickListener.
        Button corner = createCorner();
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(dimen, dimen, Gravity.TOP|Gravity.LEFT);
        frame.addView(corner, params);

        corner = createCorner();
        params = new FrameLayout.LayoutParams(dimen, dimen, Gravity.TOP|Gravity.RIGHT);
        frame.addView(corner, params);

        corner = createCorner();
        params = new FrameLayout.LayoutParams(dimen, dimen, Gravity.BOTTOM|Gravity.LEFT);
        frame.addView(corner, params);

        corner = createCorner();
        params = new FrameLayout.LayoutParams(dimen, dimen, Gravity.BOTTOM|Gravity.RIGHT);
        frame.addView(corner, params);

        // A single listener on the frame handles both tap detection and forwarding to the touch
        // controller.
        frame.setOnTouchListener(new TouchListener(this));

        return frame;
    }

    private Button createCorner() {
        Button corner = new Button(context);
        corner.setBackgroundResource(R.drawable.glide_corner_selector);
        View.OnClickListener clicker = new ClickListener(this);
        corner.setOnClickListener(clicker);
        return corner;
    }

    public View getView() {
        // Built once and reused, so later calls return the same view.
        if (frame == null) frame = createFrame();
        return frame;
    }
}
