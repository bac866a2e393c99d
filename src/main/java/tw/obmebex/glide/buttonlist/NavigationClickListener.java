/*
 * Handles the main menu's toolbar navigation icon by opening the left menu dialog through
 * showLeftMenu.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final MainMenuFragment fragment;

    NavigationClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLeftMenu();
    }
}
