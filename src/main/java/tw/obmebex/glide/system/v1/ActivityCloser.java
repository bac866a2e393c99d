/*
 * Close callback bound to an activity: it dismisses that activity, then notifies the activity
 * class's static close listener if one is still set.
 */
package tw.obmebex.glide.system.v1;

class ActivityCloser implements CloseListener {
    final MyActivity activity;

    ActivityCloser(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void close() {
        activity.dismiss();
        if (MyActivity.closeListener != null) {
            MyActivity.closeListener.close();
        }
    }
}
