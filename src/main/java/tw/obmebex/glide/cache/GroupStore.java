package tw.obmebex.glide.cache;

import java.util.List;

/**
 * Holds the edge rules of the portrait screen and those of the landscape screen.
 */
public interface GroupStore {

	List<EdgeRule> getPortraitRules();
	
	void setPortraitRules(List<EdgeRule> rules);

	List<EdgeRule> getLandscapeRules();
	
	void setLandscapeRules(List<EdgeRule> rules);
	
}
