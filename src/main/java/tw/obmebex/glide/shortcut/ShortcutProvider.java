/*
 * Screen configuration for the overlay's test mode: fullscreen, one page, and offsets read from
 * dimension resources and truncated to int. Every page lookup ignores its argument and returns a
 * new PanelGroup.
 */
package tw.obmebex.glide.shortcut;

import android.content.Context;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.ScreenConfig;
import tw.obmebex.listing.R;

public class ShortcutProvider implements ScreenConfig {
	Context context;
	public ShortcutProvider(Context context) {
		// Keeps the application context, so holding the provider does not keep the activity that
		// was passed in.
		this.context = context.getApplicationContext();
	}
	@Override
	public boolean isFullscreen() {
		return true;
	}
	@Override
	public int getPageCount() {
		return 1;
	}
	@Override
	public int getLineOffset() {
		return (int)context.getResources().getDimension(R.dimen.glide_line_offest);
	}
	@Override
	public int getTopOffset() {
		return (int)context.getResources().getDimension(R.dimen.glide_offest_top);
	}
	@Override
	public Page getCurrentPage() {
		return new PanelGroup(this);
	}
	@Override
	public Page getPage(int index) {
		return new PanelGroup(this);
	}
	@Override
	public Page getPageById(long pageId) {
		return new PanelGroup(this);
	}
}
