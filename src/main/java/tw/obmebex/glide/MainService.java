/*
 * Foreground service that owns the touch overlay. onStartCommand reads the intent action to choose
 * between starting and pausing, posts a foreground notification with open, pause and resume
 * actions, then builds or tears down the overlay. Starting creates a fresh GestureHandler, builds
 * the overlay window from the stored placement and the page source, and shows it through
 * OverlayManager. The handler is kept in touchHandler, which LayoutOnceListener reads after
 * configuration changes. The static launch, pause and stop helpers send the intents that drive
 * this.
 */
package tw.obmebex.glide;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;

import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.system.OverlayManager;
import tw.obmebex.glide.system.TouchCallback;
import tw.obmebex.glide.system.overlay.GestureHandler;
import tw.obmebex.glide.system.overlay.OverlayWindowFactory;
import tw.obmebex.glide.system.overlay.Placement;
import tw.obmebex.listing.R;

public class MainService extends Service {

    /**
     * Set by startOverlay and cleared by stopOverlay, so it is null while paused or before the
     * first start.
     */
    TouchCallback touchHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started and stopped.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change such as rotation, the overlay is shown again only after its
        // view's next layout pass, through LayoutOnceListener.
        View target = OverlayManager.getInstance(this, touchHandler).getOverlayView();
        if (target != null) {
            ViewTreeObserver observer = target.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new LayoutOnceListener(this, target));
        }
    }

    @Override
    public void onDestroy() {
        stopOverlay();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // An empty action pauses the overlay, anything else starts it
        boolean isStart = true;
        // A null intent, as in a sticky restart, counts as a start; only an action equal to the
        // empty string, as set by pause(), pauses.
        if (intent != null && "".equals(intent.getAction())) {
            isStart = false;
        }
        // startForeground runs on both paths, so the notification text switches between the
        // running and paused titles.
        showNotification(isStart);
        if (isStart) {
            startOverlay();
        } else {
            stopOverlay();
        }
        // START_STICKY asks the system to restart the service after it is killed, with a null
        // intent, which starts the overlay again.
        return START_STICKY;
    }

    private void startOverlay() {
        // A new handler on each start, so the settings read below are applied fresh.
        touchHandler = new GestureHandler(this);

        // apply new settings
        OverlayWindowFactory.release();
        // After the factory release above, the window is built from the placement currently stored
        // in the icon settings.
        Placement placement = StoreProvider.getInstance(this).getIconStore().getPlacement();
        ((GestureHandler) touchHandler).setOverlay(OverlayWindowFactory.getInstance(this).createWindow(placement));

        touchHandler.setDisplayInfo(StoreProvider.getInstance(this).getEntryStore().getPageSource());
        // Release comes before getInstance so the overlay is shown with the handler just created.
        OverlayManager.release();
        OverlayManager.getInstance(this, touchHandler).show();
    }

    private void stopOverlay() {
        // Runs from onDestroy and on pause; the null check covers a stop when no overlay was ever
        // started.
        OverlayManager.release();
        if (touchHandler != null) {
            touchHandler.reset();
            touchHandler = null;
        }
    }

    private void showNotification(boolean isStart) {
        Notification.Builder builder = buildNotification(this);
        String title = getString(isStart ? R.string.glide_notification_title : R.string.glide_notification_title_pause);
        builder.setContentText(title);
        // Notification id 1 is reused, so each call replaces the previous notification instead of
        // adding another.
        startForeground(1, builder.build());
    }

    private Notification.Builder buildNotification(Context context) {
        Notification.Builder builder = new Notification.Builder(context);

        // The show-status setting only changes priority: maximum when enabled, minimum otherwise.
        boolean showStatus = StoreProvider.getInstance(context).getIconStore().isShowStatusEnabled();
        int priority = showStatus ? Notification.PRIORITY_MAX : Notification.PRIORITY_MIN;
        builder.setPriority(priority);
        builder.setSmallIcon(R.drawable.app_status);

        Intent openIntent = new Intent(context, MainActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 each time the
        // notification is rebuilt.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        Intent pauseIntent = new Intent(context, GlidePause.class);
        // Pause and resume share request code 0 but target different receivers, so they remain
        // distinct PendingIntents.
        PendingIntent pausePending = PendingIntent.getBroadcast(context, 0, pauseIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.addAction(R.drawable.ic_pause, context.getString(R.string.glide_notification_pause), pausePending);

        Intent resumeIntent = new Intent(context, GlideResume.class);
        PendingIntent resumePending = PendingIntent.getBroadcast(context, 0, resumeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.addAction(R.drawable.ic_play, context.getString(R.string.glide_notification_resume), resumePending);

        return builder;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainService.class);
        // Uses the application context and sets no action, so onStartCommand treats this as a
        // start.
        context.getApplicationContext().startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, MainService.class);
        context.getApplicationContext().stopService(intent);
    }

    public static void pause(Context context) {
        Intent intent = new Intent(context, MainService.class);
        // The empty action is the marker onStartCommand checks to pause instead of start.
        intent.setAction("");
        context.getApplicationContext().startService(intent);
    }
}
