/*
 * Shows a cancelable list dialog of apps, with row taps going to ItemToggleClickListener and the
 * positive button to AddAppsClickListener. LoadAppsTask starts as the dialog is built, and each
 * helper gets this fragment so it can reach the shared adapter, callback and package manager.
 */
package tw.obmebex.glide.buttonlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tw.obmebex.listing.R;

public class AppPickerDialog extends DialogFragment {
    AppListAdapter adapter;
    ListResultCallback callback;
    private PackageManager packageManager;

    /**
     * Fetches the PackageManager from the activity on first use and reuses it after, so the first
     * call needs the fragment attached.
     */
    final PackageManager getCachedPackageManager() {
        if (this.packageManager == null) {
            this.packageManager = getActivity().getPackageManager();
        }
        return this.packageManager;
    }

    public static DialogFragment newInstance(ListResultCallback callback) {
        AppPickerDialog dialog = new AppPickerDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The adapter is stored in the field as it goes to the builder, so it exists before the
        // listeners and task below are created.
        builder.setAdapter(this.adapter = new AppListAdapter(this, getActivity()), null);
        builder.setPositiveButton(R.string.kit_commit, new AddAppsClickListener(this));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // setAdapter above was given no listener, so row clicks are handled only by this listener
        // on the list view.
        dialog.getListView().setOnItemClickListener(new ItemToggleClickListener(this));
        dialog.setCanceledOnTouchOutside(true);
        new LoadAppsTask(this).execute(new Void[0]);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
