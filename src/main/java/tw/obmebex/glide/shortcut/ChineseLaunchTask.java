package tw.obmebex.glide.shortcut;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;

class ChineseLaunchTask implements Runnable {
	final ChineseLaunchItem owner;
	private Context context;
	private String uri;
	public ChineseLaunchTask(ChineseLaunchItem item, Context context, String uri) {
		this.owner = item;
		this.context = context;
		this.uri = uri;
	}
	@Override
	public void run() {
		try {
			// The path is parsed as an intent URI. NEW_TASK is required when the context is not an
			// activity. A malformed URI, or an app that is gone or disabled, is only printed.
			Intent launch = Intent.parseUri(uri, 0);
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		} catch (URISyntaxException | ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
