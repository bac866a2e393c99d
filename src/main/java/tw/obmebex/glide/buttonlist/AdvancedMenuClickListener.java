/*
 * Handles the Advanced item of the left menu: it dismisses the dialog first, then asks the
 * callback, when present, to open the advanced screen.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

class AdvancedMenuClickListener implements View.OnClickListener {
    final LeftMenuDialog dialog;

    AdvancedMenuClickListener(LeftMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.openAdvanced();
        }
    }
}
