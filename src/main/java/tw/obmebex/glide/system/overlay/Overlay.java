/*
 * Declares what a floating overlay can do: move and show or hide itself, highlight an item,
 * scroll, and display a page with orientation, size, order and spacing. It also takes a
 * background, a touch handler and a selection listener, and reports its bounds and active state.
 */
package tw.obmebex.glide.system.overlay;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;

public interface Overlay {
    void moveTo(float x, float y);
    void highlightItem(PageItem item);
    void scroll(int direction);
    void show();
    void setBackground(Drawable background);
    void setTouchHandler(GestureHandler touchHandler);

    void setSelectionListener(SelectionListener selectionListener);

    void showPage(Page page, int orientation, int size, boolean reversed, int spacer);

    Rect getBounds();

    boolean isActive();

    void reset();

    void hide();
}
