/*
 * Delayed task from selectItem that enlarges the cursor around a selected item while keeping it
 * spinning. It shares the animated and scale fields with the overlay.
 */
package tw.obmebex.glide.system.overlay;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import tw.obmebex.glide.system.model.PageItem;

class PulseAnimator implements Runnable {

    final GlideOverlay overlay;
    private final PageItem item;
    private final int width;

    PulseAnimator(GlideOverlay overlay, PageItem item, int width) {
        this.overlay = overlay;
        this.item = item;
        this.width = width;
    }

    @Override
    public void run() {
        // Acts only if the item is still selected and has not pulsed yet; moveCursor or a
        // different selection during the 300 ms delay makes it do nothing.
        if (item.equals(overlay.selected) &&
                (overlay.animated == null || !overlay.animated)) {
            overlay.animated = true;
            Point point = item.getSize();
            // The scale makes the cursor 1.3 times the item's width: a 100-pixel item with a
            // 65-pixel cursor gives 2.0.
            overlay.scale = (point.x * 1.3f) / (float) width;
            AnimationSet set = new AnimationSet(false);
            Animation scale = new ScaleAnimation(1f, overlay.scale, 1f,
                    overlay.scale,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);
            set.addAnimation(scale);
            // The spin is added to the new set because setting an animation replaces the old
            // spinning one.
            Animation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setDuration(1500);
            set.addAnimation(rotate);
            overlay.cursor.setAnimation(set);
            overlay.cursor.startAnimation(set);
        }
    }
}
