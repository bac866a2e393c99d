/*
 * Contract the touch controller drives: cursor position, drag start, item focus, highlight and
 * activation, plus show state with update, hide and reset.
 */
package tw.obmebex.glide.system.v1;

import android.graphics.PointF;
import tw.obmebex.glide.system.model.PageItem;

public interface Controller {
    void setCursorPosition(PointF point);

    void beginDrag(float x, float y);

    void activateItem(PageItem item);

    void focusItem(PageItem item, float x, float y);

    void highlightItem(PageItem item);
    void hide();

    void update();

    boolean isShowing();

    void reset();
}
