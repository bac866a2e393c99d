/*
 * Loads the launcher activities off the main thread and hands them to the picker's adapter.
 * onPreExecute shows a loading toast, and doInBackground queries the activities and sorts them by
 * label. onPostExecute, back on the main thread, passes the list to adapter.setApps, which clears
 * the checks and refreshes the list.
 */
package tw.obmebex.glide.buttonlist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

import tw.obmebex.listing.R;
import tw.obmebex.toolkit.helper.ToastHelper;

class LoadAppsTask extends AsyncTask<Void, Void, List<ResolveInfo>> {
    final AppPickerDialog host;

    LoadAppsTask(AppPickerDialog host) {
        super();
        this.host = host;
    }

    protected List<ResolveInfo> loadApps(Void... noArg) {
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities a home screen lists, one
        // ResolveInfo per entry.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager pm = this.host.getCachedPackageManager();
        List<ResolveInfo> availableApps = pm.queryIntentActivities(intent, 0);

        // Sorting here keeps the label loading done by each comparison off the main thread.
        Collections.sort(availableApps, new LabelComparator(this));
        return availableApps;
    }

    protected void showApps(List<ResolveInfo> apps) {
        this.host.adapter.setApps(apps);
    }

    @Override
    protected List<ResolveInfo> doInBackground(Void... noArg) {
        return this.loadApps(noArg);
    }

    @Override
    protected void onPostExecute(List<ResolveInfo> apps) {
        this.showApps(apps);
    }

    @Override
    protected void onPreExecute() {
        ToastHelper.show(this.host.getActivity(), this.host.getString(R.string.kit_loading), false);
    }
}
