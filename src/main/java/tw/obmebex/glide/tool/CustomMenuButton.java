/*
 * An image view that spins one full turn about its center over 500 ms each time a touch is lifted,
 * then lets ImageView handle the event as usual.
 */
package tw.obmebex.glide.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class CustomMenuButton extends ImageView {
    public CustomMenuButton(Context context) {
        super(context);
    }

    public CustomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomMenuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            setAnimation(animation);
            startAnimation(animation);
        }
        // The ACTION_UP case is reached only when the view took the preceding ACTION_DOWN, which
        // for an ImageView means it is clickable or has a click listener.
        return super.onTouchEvent(event);
    }
}
