/*
 * Holds the views of one row in the button list and colours and shows the two connector views,
 * children 0 and 1 of the row's container. Both connectors take the page colour. Their visibility
 * depends on the row position and the adapter's count, so the first row hides child 0 and the last
 * row hides child 1.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

public class IconItemHolder {

    private LinearLayout container;
    CircularImageView icon;
    TextView label;
    private View button;

    /**
     * Not final, because IconListAdapter rebinds a recycled row to a new position.
     */
    int position;

    final IconListAdapter owner;

    IconItemHolder(IconListAdapter owner, final int position, LinearLayout container, CircularImageView icon, TextView label, View button) {
        this.owner = owner;

        this.position = position;
        this.container = container;
        this.icon = icon;
        this.label = label;
        this.button = button;
    }

    public void setConnectorColor(int color) {
        container.getChildAt(0).setBackgroundColor(color);
        container.getChildAt(1).setBackgroundColor(color);
    }

    // The first child is hidden on the first row, the second child on the last row
    public void setConnectorsVisible(boolean visible) {
        container.getChildAt(0).setVisibility(
                visible ? (this.position > 0 ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        // In a one-row list, position 0 is also count - 1, so both connectors are hidden.
        container.getChildAt(1).setVisibility(
                visible ? (this.position != owner.getCount() - 1 ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
    }
}
