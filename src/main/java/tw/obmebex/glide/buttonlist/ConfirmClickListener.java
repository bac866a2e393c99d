/*
 * Handles the positive button of the icon dialog by passing the preview's current bitmap to the
 * fragment's listener, if one is set.
 */
package tw.obmebex.glide.buttonlist;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

import com.pkmmte.view.CircularImageView;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final CircularImageView preview;
    final IconDialogFragment owner;

    ConfirmClickListener(IconDialogFragment owner, CircularImageView preview) {
        this.owner = owner;
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            // Every image given to the preview in this code goes through setImageBitmap, which
            // wraps it in a BitmapDrawable. If the user confirms without changing anything, the
            // 10x10 placeholder is what gets passed.
            owner.listener.onBitmapSelected(((BitmapDrawable) preview.getDrawable()).getBitmap());
        }
    }
}
