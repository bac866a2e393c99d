/*
 * Keeps the views of one line-list row together. ListItemClickListener reads the index label from
 * a row's tag, and ListItemLayoutTask uses the circles, label and line view to place the line's
 * points.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.obmebex.glide.tool.OneLineView;

public class ListItemHolder {

    final LineListAdapter owner;
    public LinearLayout circles;
    public TextView indexLabel;
    public OneLineView lineView;
    public View dragHandle;

    ListItemHolder(final LineListAdapter owner, final LinearLayout circles, final TextView indexLabel,
                   final OneLineView lineView, final View dragHandle) {
        this.owner = owner;
        this.circles = circles;
        this.indexLabel = indexLabel;
        this.lineView = lineView;
        this.dragHandle = dragHandle;
    }
}
