/*
 * Shows the stored lines in a plain ListView inside a cancelable AlertDialog. The adapter is not
 * built here: LinePickerSetupTask is posted to the list and fills adapter when it runs, and
 * LinePickerItemClickListener reads adapter and listener when a row is tapped. The callback sits
 * in a plain field, not in the fragment arguments, so a fragment rebuilt by the system has none.
 */
package tw.obmebex.glide.buttonlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

public class LinePickerDialog extends DialogFragment {

    LinePickerAdapter adapter;
    ListResultCallback listener;

    public static DialogFragment newInstance(final ListResultCallback callback) {
        final LinePickerDialog dialog = new LinePickerDialog();
        dialog.listener = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ListView list = new ListView(getActivity());
        list.setOnItemClickListener(new LinePickerItemClickListener(this));
        list.post(new LinePickerSetupTask(this, list));
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(list);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
