/*
 * Handles a tap on the About item of the left menu: it closes the dialog, then asks the callback,
 * if one was set, to open About.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

class AboutMenuClickListener implements View.OnClickListener {
    final LeftMenuDialog dialog;

    AboutMenuClickListener(LeftMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.openAbout();
        }
    }
}
