package tw.obmebex.glide.cache;

import java.util.List;

/**
 * Holds a primary list and a secondary list.
 */
public interface GroupStore {

	/**
	 * Both lists hold EdgeRule items.
	 */
	List<EdgeRule> getPrimaryList();
	
	void setPrimaryList(List<EdgeRule> pairs);

	List<EdgeRule> getSecondaryList();
	
	void setSecondaryList(List<EdgeRule> pairs);
	
}
