/*
 * Leaves the list data to subclasses and keeps check flags in a SparseBooleanArray keyed by
 * position; an unset position reads as unchecked, and clearChecks returns every position to that
 * state.
 */
package tw.obmebex.toolkit.view;

import android.util.SparseBooleanArray;
import android.widget.BaseAdapter;

/**
 * An adapter that keeps a checked flag per position.
 */
public abstract class CheckableAdapter extends BaseAdapter {

    private final SparseBooleanArray checks = new SparseBooleanArray();

    public boolean isChecked(int position) {
        return checks.get(position);
    }

    public void setChecked(int position, boolean checked) {
        checks.put(position, checked);
    }

    public void clearChecks() {
        checks.clear();
    }
}
