/*
 * Single page that ShortcutProvider builds fresh for every page request. It holds six
 * EmptyPanelView items that share the provider. Its id and index are always 0, and its colour is
 * the default line colour resource.
 */
package tw.obmebex.glide.shortcut;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.ColorFormatter;

/**
 * A fixed page of six placeholder items. setItems and setColor are ignored.
 */
class PanelGroup implements Page {
	final ShortcutProvider provider;
	List<PageItem> panels;
	PanelGroup(ShortcutProvider shortcutProvider) {
		this.provider = shortcutProvider;
		// Six separate placeholder instances are created, so each can hold its own position.
		panels = new ArrayList<>();
		panels.add(new EmptyPanelView(shortcutProvider));
		panels.add(new EmptyPanelView(shortcutProvider));
		panels.add(new EmptyPanelView(shortcutProvider));
		panels.add(new EmptyPanelView(shortcutProvider));
		panels.add(new EmptyPanelView(shortcutProvider));
		panels.add(new EmptyPanelView(shortcutProvider));
	}
	@Override
	public void setColor(String color) {}
	@Override
	public String getColor() {
		// The default line colour written as a hex string.
		return ColorFormatter.toHexString(provider.context.getResources().getColor(R.color.glide_line_style_default));
	}
	@Override
	public long getPageId() {
		return 0;
	}
	@Override
	public int getIndex() {
		return 0;
	}
	@Override
	public void setIndex(int index) {}
	@Override
	public void setItems(List<PageItem> panels) {}
	@Override
	public List<PageItem> getItems() {
		// Returns the internal list itself, so a caller's changes show up in this page.
		return panels;
	}
}
