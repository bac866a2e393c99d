/*
 * Shows an AlertDialog with an icon, a title, a message and one positive button. newInstance fills
 * the fields directly and sets cancelability, onCreate closes a fragment that has no message, and
 * onCreateDialog inflates the simple_dialog layout as the message view.
 */
package tw.obmebex.toolkit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.widget.TextView;

import tw.obmebex.toolkit.LayoutResources;

/**
 * A dialog with a title, a message and one button.
 */
public class InfoDialog extends DialogFragment {

    private Drawable icon;
    private String title;
    private String message;
    private String buttonText;
    private DialogInterface.OnClickListener listener;

    public static DialogFragment newInstance(Drawable icon, boolean cancelable, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        InfoDialog dialog = new InfoDialog();
        dialog.icon = icon;
        dialog.title = title;
        dialog.message = message;
        dialog.buttonText = buttonText;
        dialog.listener = listener;
        // When false, a back press or an outside touch leaves the dialog open until its button is
        // pressed.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt through the empty constructor (rotation, process restore), it has no texts and
        // no button, so it closes instead of showing an empty dialog.
        if (message == null) {
            // A null message passed to newInstance also ends up here, so such a dialog is never
            // shown.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout's root must be a TextView, or this cast throws.
        TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(LayoutResources.simple_dialog, null);
        view.setText(message);
        return new AlertDialog.Builder(getActivity())
                .setIcon(icon)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(buttonText, listener)
                .create();
    }
}
