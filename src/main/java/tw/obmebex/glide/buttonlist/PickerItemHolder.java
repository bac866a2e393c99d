/*
 * Keeps the circles strip, index label and line view of one picker row. LinePickerAdapter stores
 * it as the row's tag and reuses it when the row is recycled, and PickerItemLayoutTask reads it to
 * plot the line.
 */
package tw.obmebex.glide.buttonlist;

import android.widget.LinearLayout;
import android.widget.TextView;

import tw.obmebex.glide.tool.OneLineView;

public class PickerItemHolder {

    final LinePickerAdapter adapter;
    public LinearLayout circles;
    public TextView indexLabel;
    public OneLineView lineView;

    PickerItemHolder(final LinePickerAdapter adapter, final LinearLayout circles, final TextView indexLabel, final OneLineView lineView) {
        this.adapter = adapter;
        this.circles = circles;
        this.indexLabel = indexLabel;
        this.lineView = lineView;
    }
}
