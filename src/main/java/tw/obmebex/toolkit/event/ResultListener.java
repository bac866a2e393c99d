/*
 * Gets a result string with the int concatId it belongs to.
 */
package tw.obmebex.toolkit.event;

public interface ResultListener {
    void onResult(int concatId, String result);
}
