/*
 * Opens EdgeEditorActivity from the trigger row of the main menu, unless the one-second click lock
 * is active. A click that gets through sets the lock before starting the activity.
 */
package tw.obmebex.glide.buttonlist;

import android.content.Intent;
import android.view.View;

import tw.obmebex.glide.EdgeEditorActivity;

class MenuTriggerClickListener implements View.OnClickListener {
    final MainMenuFragment fragment;

    MenuTriggerClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.isClicksLocked()) {
            fragment.lockClicks();
            Intent intent = new Intent(fragment.getActivity(), EdgeEditorActivity.class);
            fragment.startActivity(intent);
        }
    }
}
