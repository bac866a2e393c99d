/*
 * Implements Settings over two stores. Opacity, line length and the startup flag live in the
 * default SharedPreferences; the other flags go to ListingDatabase. Setters clamp numbers and
 * getters supply defaults when nothing is stored. getMode, getPlacement and isReady combine
 * several of these reads, and the three trigger dimensions are cached in fields after their first
 * read.
 */
package tw.obmebex.glide.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import tw.obmebex.glide.system.overlay.Placement;
import tw.obmebex.listing.R;

class SettingsStore implements Settings {

	private Context context;
	private int minLength;
	private int minBold;
	private int maxBold; 
	
	public SettingsStore(Context context) {
		this.context = context.getApplicationContext();
		// All three cached dimensions start at 0, the value the getters below treat as not yet
		// loaded.
		minBold = 0;
		maxBold = 0;
	}
	
	@Override
	public void setOpacity(int value) {
		// Clamped to 0..255: 300 becomes 255 and -5 becomes 0.
		value = Math.max(Math.min(value, 255), 0);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously and returns whether it succeeded; the result is not checked.
		sharedPref.edit().putInt("agha", value).commit();
	}
	
	@Override
	public void setStartupFlag(boolean flag) {
		// Always stores true, whatever the argument.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		sharedPref.edit().putBoolean("gush", true).commit();
	}
	
	@Override
	public void setLineLength(int columns) {
		// Clamped to 80..480: 40 becomes 80 and 1000 becomes 480.
		columns = Math.max(Math.min(columns, 480), 80);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		sharedPref.edit().putInt("msl", columns).commit();
	}
	
	@Override
	public void setAutoSaveEnabled(boolean enabled) {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		glideDatabase.setCatFlag(enabled);
	}
	
	@Override
	public void setShowStatusEnabled(boolean enabled) {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		glideDatabase.setShowStatusFlag(enabled);
	}

	@Override
	public void setAutoBoostEnabled(boolean enabled) {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		glideDatabase.setAutoBoostFlag(enabled);
	}

	@Override
	public void setGlideEnabled(boolean enabled) {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		glideDatabase.setGlideFlag(enabled);
	}
	@Override
	public void setVibrateEnabled(boolean enabled) {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		glideDatabase.setVibrateFlag(enabled);
	}

	@Override
	public int getOpacity() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// When nothing is stored, the default is 0xc0, which is 192.
		return sharedPref.getInt("agha", 0xc0);
	}

	@Override
	public int getLineLength() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The default 320 lies inside the 80..480 range that setLineLength allows.
		return sharedPref.getInt("msl", 320);
	}

	@Override
	public int getMode() {
		// With auto save on the mode is -1 whatever the startup flag. With it off, a stored true
		// startup flag gives 2 and an unset one gives 1. Because setStartupFlag always stores
		// true, any call to it makes the mode 2 unless auto save is on.
		if(isAutoSaveEnabled()) {
			return -1;
		} else {
			return isStartupFlag() ? 2 : 1;
		}
	}

	@Override
	public boolean isStartupFlag() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("gush", false);
	}

	@Override
	public boolean isAutoSaveEnabled() {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		Boolean flag = glideDatabase.getCatFlag();
		// No stored value reads as false here, while show status and vibrate default to true.
		return flag != null ? flag : false;
	}

	@Override
	public boolean isShowStatusEnabled() {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		Boolean flag = glideDatabase.getShowStatusFlag();
		return flag != null ? flag : true;
	}

	@Override
	public boolean isAutoBoostEnabled() {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		Boolean flag = glideDatabase.getAutoBoostFlag();
		return flag != null ? flag : false;
	}

	@Override
	public boolean isVibrateEnabled() {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		// Defaults to true when unset.
		Boolean flag = glideDatabase.getVibrateFlag();
		return flag != null ? flag : true;
	}

	@Override
	public Placement getPlacement() {
		// Each field is a separate read, so one call makes two preference reads and one database
		// read.
		Placement placement = new Placement();
		placement.lineLength = getLineLength();
		placement.vibrate = isVibrateEnabled();
		placement.opacity = getOpacity();
		return placement;
	}

	@Override
	public boolean isReady() {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		// The glide switch. Ready also needs at least one
		// visible page and at least one edge rule.
		Boolean flag = glideDatabase.getGlideFlag();
		flag = flag != null ? flag : false;
		
		// Both checks run even when the glide flag is false, and each one queries the database.
		boolean flag2 = StoreProvider.getInstance(context).getEntryStore().hasVisiblePages();
		boolean flag3 = StoreProvider.getInstance(context).getEntryStore().hasEdgeRules();
		
		return flag && flag2 && flag3;
	}

	@Override
	public int getMinLength() {
		// For resource caching.
		if(minLength == 0) {
			minLength = (int) context.getResources().getDimension(R.dimen.edge_trigger_min_length);
		}
		return minLength;
	}

	@Override
	public int getMinBold() {
		// For resource caching.
		if(minBold == 0) {
			minBold = (int) context.getResources().getDimension(R.dimen.edge_trigger_min_bold);
		}
		return minBold;
	}

	@Override
	public int getMaxBold() {
		// For resource caching.
		if(maxBold == 0) {
			maxBold = (int) context.getResources().getDimension(R.dimen.edge_trigger_max_bold);
		}
		return maxBold;
	}

}
