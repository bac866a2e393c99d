/*
 * Actions for the left menu's three items, each called after the dialog has been dismissed.
 */
package tw.obmebex.glide.buttonlist;

public interface MenuActionListener {
    void openSettings();

    void openAdvanced();

    void openAbout();

}
