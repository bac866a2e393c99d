/*
 * Launch record of type "en". Its label is the work_data_launch_cut string formatted with
 * getExtra1, and its task parses getPath as an intent URI and starts it in a new task.
 */
package tw.obmebex.glide.shortcut;

import android.content.Context;

import tw.obmebex.glide.cache.AbstractLabelRecord;
import tw.obmebex.listing.R;

public class EnglishLaunchItem extends AbstractLabelRecord {
	public EnglishLaunchItem(String path, String label) {
		// The two-argument form passes null as the action.
		super("en", path, label, null);
	}
	public EnglishLaunchItem(String path, String label, String action) {
		super("en", path, label, action);
	}
	@Override
	public String getLabel(Context ctx) {
		return ctx.getString(R.string.work_data_launch_cut, getExtra1());
	}
	@Override
	public Runnable createTask(Context ctx) {
		return new EnglishLaunchTask(this, ctx, getPath());
	}
}
