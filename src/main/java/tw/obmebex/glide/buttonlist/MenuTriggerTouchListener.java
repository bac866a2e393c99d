/*
 * Mirrors the line row's touch handling for the trigger row, pressing its bold header and
 * brightening its image during a touch.
 */
package tw.obmebex.glide.buttonlist;

import android.view.MotionEvent;
import android.view.View;

class MenuTriggerTouchListener implements View.OnTouchListener {
    final MainMenuFragment fragment;

    MenuTriggerTouchListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The pressed state is rebuilt on every event: true on down or on a move that stays inside
        // the bounds, false on cancel, on up and on a move outside. For example, a move to y =
        // getHeight() + 1 drops it.
        boolean pressed = false;
        int x = (int) motionEvent.getX(0);
        int y = (int) motionEvent.getY(0);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                fragment.menuTriggerBold.setPressed(false);
                break;
            case MotionEvent.ACTION_UP:
                if (x >= 0 && x <= view.getWidth() &&
                        y >= 0 && y <= view.getHeight()) {
                    // Since onTouch consumes every event, this performClick is what delivers the
                    // tap to MenuTriggerClickListener.
                    view.performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (x >= 0 && x <= view.getWidth() &&
                        y >= 0 && y <= view.getHeight()) {
                    pressed = true;
                }
                break;
            default:
                // do nothing
                break;
        }
        view.setPressed(pressed);
        fragment.menuTriggerBold.setPressed(pressed);
        // The image is fully opaque while pressed, then returns to the resting alpha captured in
        // bindViews.
        fragment.menuTriggerImage.setAlpha(pressed ? 1.0F : fragment.menuTriggerAlpha);
        return true;
    }
}
