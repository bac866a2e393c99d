/*
 * Opens the button editor for a new line when the add button is clicked, passing null for the
 * item, the start location and the size.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

class AddButtonListener implements View.OnClickListener {

    final LineListFragment fragment;

    AddButtonListener(final LineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.openButtonEditor(null, null, null);
    }
}
