/*
 * Carries out the left menu choices for MainMenuFragment. Settings and advanced replace the
 * fragment in its container and push a back-stack entry, so popping the stack brings the main menu
 * back. About starts the intent that IntentHelper builds.
 */
package tw.obmebex.glide.buttonlist;

import android.content.Intent;

import tw.obmebex.toolkit.intent.IntentHelper;

class MenuActionsHandler implements MenuActionListener {
    final MainMenuFragment fragment;

    MenuActionsHandler(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openSettings() {
        fragment.getFragmentManager().beginTransaction()
                .replace(fragment.getId(), new SettingsMenuFragment()).addToBackStack(null).commit();
    }

    @Override
    public void openAdvanced() {
        fragment.getFragmentManager().beginTransaction()
                .replace(fragment.getId(), new AdvancedMenuFragment()).addToBackStack(null).commit();
    }

    @Override
    public void openAbout() {
        Intent intent = IntentHelper.getInstance(fragment.getActivity()).createIntent();
        fragment.startActivity(intent);
    }
}
