/*
 * Turns a click on a row's icon back into its PageItem, through the Integer position tag, and
 * passes it to the adapter's listener when one is set.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final IconListAdapter owner;

    ItemClickListener(IconListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        if (this.owner.listener != null) {
            this.owner.listener.onIconSelected(this.owner.getButton(pos));
        }
    }
}
