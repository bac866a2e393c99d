/*
 * Record with a type, a path and two extras that yields a display label and a launch task.
 */
package tw.obmebex.glide.shortcut;

import android.content.Context;

public interface LaunchItem {
	String getType();
	String getPath();
	String getExtra1();
	String getExtra2();
	long getId();
	String getLabel(Context context);
	Runnable createTask(Context context);
}
