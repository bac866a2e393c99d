/*
 * Launch record of type "zh". Its label is the work_data_launch_app string formatted with
 * getExtra1, and its task parses getPath as an intent URI and starts it in a new task.
 */
package tw.obmebex.glide.shortcut;

import android.content.Context;

import tw.obmebex.glide.cache.AbstractLabelRecord;
import tw.obmebex.listing.R;

public class ChineseLaunchItem extends AbstractLabelRecord {
	public ChineseLaunchItem(String path, String label) {
		// The two-argument form passes null as the action.
		super("zh", path, label, null);
	}
	public ChineseLaunchItem(String path, String label, String action) {
		super("zh", path, label, action);
	}
	@Override
	public String getLabel(Context ctx) {
		return ctx.getString(R.string.work_data_launch_app, getExtra1());
	}
	@Override
	public Runnable createTask(Context ctx) {
		return new ChineseLaunchTask(this, ctx, getPath());
	}
}
