/*
 * Places a dialog fragment's window: setPosition records a gravity and a pixel offset, and
 * onCreateDialog copies both into the window's layout params. setPosition has to be called before
 * the dialog is created; otherwise the window stays centred with a zero offset.
 */
package tw.obmebex.toolkit.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * A dialog fragment whose window sits at the gravity and offset given to setPosition.
 */
public class BaseDialogFragment extends DialogFragment {
    private int gravity = Gravity.CENTER;
    private Point offset = new Point();

    public void setPosition(int gravity, Point offset) {
        this.gravity = gravity;
        // Kept by reference; its x and y are read only in onCreateDialog.
        this.offset = offset;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = gravity;
        params.x = offset.x;
        params.y = offset.y;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }
}
