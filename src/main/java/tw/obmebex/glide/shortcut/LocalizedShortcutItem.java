/*
 * Launch record that picks its behaviour from its type. On the first getLabel or createTask call,
 * a type of "zh" or "en", compared without case, creates a ChineseLaunchItem or an
 * EnglishLaunchItem from the path and both extras. That item is cached in delegate and serves
 * every later call.
 */
package tw.obmebex.glide.shortcut;

import android.content.Context;

import tw.obmebex.glide.cache.AbstractLabelRecord;

public class LocalizedShortcutItem extends AbstractLabelRecord {
	private LaunchItem delegate;
	public LocalizedShortcutItem(String type, String path, String label, String action) {
		super(type, path, label, action);
	}
	@Override
	public String getLabel(Context ctx) {
		String label = null;
		if (delegate != null) {
			label = delegate.getLabel(ctx);
		} else {
			// Any other type leaves delegate null, so the type check repeats on each call and null
			// is returned.
			if ("zh".equalsIgnoreCase(getType())) {
				delegate = new ChineseLaunchItem(getPath(), getExtra1(), getExtra2());
			} else if ("en".equalsIgnoreCase(getType())) {
				delegate = new EnglishLaunchItem(getPath(), getExtra1(), getExtra2());
			}
			if (delegate != null) {
				label = delegate.getLabel(ctx);
			}
		}
		return label;
	}
	@Override
	public Runnable createTask(Context ctx) {
		Runnable task = null;
		if (delegate != null) {
			task = delegate.createTask(ctx);
		} else {
			if ("zh".equalsIgnoreCase(getType())) {
				delegate = new ChineseLaunchItem(getPath(), getExtra1(), getExtra2());
			} else if ("en".equalsIgnoreCase(getType())) {
				delegate = new EnglishLaunchItem(getPath(), getExtra1(), getExtra2());
			}
			if (delegate != null) {
				task = delegate.createTask(ctx);
			}
		}
		return task;
	}
}
