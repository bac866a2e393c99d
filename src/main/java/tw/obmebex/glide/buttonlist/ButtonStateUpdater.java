/*
 * MainMenuFragment.onResume posts this on the root view so that updateButtonStates runs on a later
 * pass of the main thread.
 */
package tw.obmebex.glide.buttonlist;

class ButtonStateUpdater implements Runnable {
    final MainMenuFragment fragment;

    ButtonStateUpdater(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateButtonStates();
    }
}
