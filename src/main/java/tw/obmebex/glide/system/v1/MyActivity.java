/*
 * Activity that hosts a FocusView as its whole content and tracks the resumed instance in static
 * fields. onCreate hands the static touch controller to the view. dismiss finishes the tracked
 * instance, notifies and clears the static close listener, and clears the touch controller. Both
 * onStop and onDestroy dismiss, and the instance check turns further dismiss calls into no-ops
 * until the next resume.
 */
package tw.obmebex.glide.system.v1;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class MyActivity extends Activity {
    private static Handler handler = new Handler();
    private static MyActivity instance;
    private static TouchController touchController;
    private FocusView focusView;

    final void dismiss() {
        if (instance != null) {
            instance.finish();
            instance = null;
            if (closeListener != null) {
                closeListener.close();
            }
            closeListener = null;
            touchController = null;
        }
    }

    private View contentView;
    static CloseListener closeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.focusView = new FocusView(this, touchController, new ActivityCloser(this), false);
        contentView = focusView.getView();

        setContentView(contentView);
    }

    @Override
    public void onDestroy() {
        dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
