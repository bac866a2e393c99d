/*
 * Shows the launcher activities as a list with a checked state per row, for the app picker dialog.
 * setApps replaces the list, clears every check and refreshes the view. getView builds a row, or
 * reuses one, whose root is an a_2 view holding an inflated icon-and-label layout. getCheckedApps
 * walks the positions and collects the checked entries. Labels and icons come from the host's
 * cached PackageManager, and each loaded icon is kept in iconCache, keyed by its ResolveInfo, so
 * it is loaded only once per adapter.
 */
package tw.obmebex.glide.buttonlist;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.manuelpeinado.multichoiceadapter.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.obmebex.listing.R;
import tw.obmebex.toolkit.view.CheckableAdapter;

class AppListAdapter extends CheckableAdapter {

    final AppPickerDialog host;

    private Context context;
    private List<ResolveInfo> apps;
    /**
     * Filled lazily in getView and never cleared, so it keeps icons for every ResolveInfo shown,
     * including ones from lists set earlier.
     */
    private Map<ResolveInfo, Drawable> iconCache = new HashMap();

    public AppListAdapter(AppPickerDialog host, Context context) {
        super();
        this.host = host;
        this.context = context;
    }

    public ResolveInfo getApp(int index) {
        return this.apps.get(index);
    }

    public List<ResolveInfo> getCheckedApps() {
        int i = 0;
        int size = this.getCount();
        List<ResolveInfo> checked = new ArrayList();
        do {
            if (this.isChecked(i)) {
                checked.add(this.getApp(i));
            }
            i++;
        } while (i < size);
        return checked;
    }

    public void setApps(List<ResolveInfo> apps) {
        this.apps = apps;
        // Checks are looked up by position, as isChecked takes an index, so checks left from the
        // old list would mark different apps in the new one.
        this.clearChecks();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // apps stays null until setApps is first called, so until then the list shows as empty.
        return this.apps != null ? this.apps.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getApp(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        if (convertView == null) {
            holder = new AppViewHolder(this);
            a_2 cv = new a_2(host.getActivity());

            holder.checkBox = cv;

            // Passing the a_2 view as root attaches the inflated layout to it, so that layout
            // becomes child 0, whose first two children are taken as the icon and the label.
            LayoutInflater.from(context).inflate(R.layout.simple_icon_text_spin, holder.checkBox);

            ViewGroup group = (ViewGroup) holder.checkBox.getChildAt(0);
            holder.icon = (ImageView) group.getChildAt(0);
            holder.label = (TextView) group.getChildAt(1);

            cv.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        holder.icon.setVisibility(View.INVISIBLE);
        holder.label.setVisibility(View.INVISIBLE);

        holder.checkBox.setChecked(this.isChecked(i));
        ResolveInfo resInfo = this.getApp(i);

        holder.label.setText(resInfo.loadLabel(host.getCachedPackageManager()));
        holder.label.setVisibility(View.VISIBLE);

        // A cache hit skips loadIcon; a miss loads the icon from the package manager and stores it
        // for the next bind of the same entry.
        Drawable icon = iconCache.get(resInfo);
        if (icon == null) {
            icon = resInfo.loadIcon(host.getCachedPackageManager());
            iconCache.put(resInfo, icon);
        }

        holder.icon.setImageDrawable(icon);
        holder.icon.setVisibility(View.VISIBLE);

        return holder.checkBox;
    }
}
