/*
 * MainMenuFragment.lockClicks posts this for 1000 ms later to clear clicksLocked, so row taps are
 * accepted again.
 */
package tw.obmebex.glide.buttonlist;

class ClickLockReset implements Runnable {
    final MainMenuFragment fragment;

    ClickLockReset(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.clicksLocked = false;
    }
}
