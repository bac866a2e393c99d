/*
 * Receives touch events forwarded from the edge strips, plus display settings and reset requests.
 */
package tw.obmebex.glide.system;

import android.view.MotionEvent;

import tw.obmebex.glide.system.model.ScreenConfig;

public interface TouchCallback
{
	public void dispatchEvent(MotionEvent e);
	public void reset();
	public void setDisplayInfo(ScreenConfig s);
}
