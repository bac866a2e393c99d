/*
 * Wraps owner.applyEdgeRects() in a Runnable so the call can be posted or scheduled.
 */
package tw.obmebex.glide.buttonlist;

class RefreshRunnable implements Runnable {
    final EdgeTriggerFragment owner;

    RefreshRunnable(EdgeTriggerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.applyEdgeRects();
    }
}
