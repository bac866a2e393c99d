/*
 * Holds the views of one app row, so getView can rebind a recycled row without looking its
 * children up again.
 */
package tw.obmebex.glide.buttonlist;

import android.widget.ImageView;
import android.widget.TextView;

import com.manuelpeinado.multichoiceadapter.a_2;

class AppViewHolder {
    ImageView icon;
    TextView label;
    a_2 checkBox;
    final AppListAdapter owner;

    AppViewHolder(AppListAdapter owner) {
        this.owner = owner;
    }
}
