/*
 * Receives the name and colour hex string chosen in LineStyleDialog when OK is pressed.
 */
package tw.obmebex.glide.buttonlist;

public interface StyleCallback {
    public void onStyleSet(final String name, final String colorHex);
}
