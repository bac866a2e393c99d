/*
 * Settings access: opacity, line length, startup flag, mode, status, boost, glide and vibrate
 * flags, and screen placement. Also readiness and the trigger length and bold limits.
 */
package tw.obmebex.glide.cache;

import tw.obmebex.glide.system.overlay.Placement;

/**
 * The settings store.
 * 
 */
public interface Settings {

	void setOpacity(int value);
	void setStartupFlag(boolean enabled);
	void setLineLength(int length);
	void setAutoSaveEnabled(boolean enabled);
	
	void setShowStatusEnabled(boolean enabled);
	void setAutoBoostEnabled(boolean enabled);
	void setGlideEnabled(boolean enabled);
	void setVibrateEnabled(boolean enabled);
	
	int getOpacity();
	int getLineLength();
	int getMode();
	boolean isStartupFlag();
	boolean isAutoSaveEnabled();
	
	boolean isShowStatusEnabled();
	boolean isAutoBoostEnabled();
	boolean isVibrateEnabled();
	
	Placement getPlacement();
	boolean isReady();
	
	int getMinLength();
	int getMinBold();
	int getMaxBold();
	
}
