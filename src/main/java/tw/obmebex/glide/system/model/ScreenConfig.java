package tw.obmebex.glide.system.model;

public interface ScreenConfig
{
	/**
	 * Forwarded to analytics at gesture start and on cancel.
	 */
	public int getPageCount();
	/**
	 * How far the line opens from the finger.
	 */
	public int getLineOffset();
	public Page getCurrentPage();
	public Page getPage(int offset);
	public Page getPageById(long id);
	@Deprecated
	public boolean isFullscreen();
	@Deprecated
	public int getTopOffset();
}
