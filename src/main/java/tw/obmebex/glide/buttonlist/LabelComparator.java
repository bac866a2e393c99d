/*
 * Orders launcher entries by their visible label using String.compareTo, which compares UTF-16
 * units and so is case-sensitive: "Zebra" sorts before "apple". Both labels are loaded again on
 * every comparison.
 */
package tw.obmebex.glide.buttonlist;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

class LabelComparator implements Comparator<ResolveInfo> {
    final LoadAppsTask task;

    LabelComparator(LoadAppsTask task) {
        this.task = task;
    }

    public int compare(ResolveInfo first, ResolveInfo second) {
        PackageManager pm = this.task.host.getCachedPackageManager();
        String one = first.loadLabel(pm).toString();
        String two = second.loadLabel(pm).toString();
        return one.compareTo(two);
    }
}
