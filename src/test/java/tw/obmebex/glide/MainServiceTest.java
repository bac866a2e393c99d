/*
 * Robolectric tests that run MainService end to end against the stores singleton, which setUp
 * fills with one line of three buttons plus one portrait and one landscape edge rule. startGlide
 * enables Glide, lets TouchController.start queue the service start, and hands that queued intent
 * to a ServiceController. The tests then send hand-built MotionEvents to the strip window and
 * check the views held by the shadow window manager. Those views are in the order they were added:
 * index 0 is the corner view, 1 is the strip for the current orientation, and 2 is the overlay
 * once a swipe opens it. Launches, service starts and stops are read back from the shadow
 * application's queues.
 */
package tw.obmebex.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.obmebex.glide.cache.EdgeRule;
import tw.obmebex.glide.cache.EdgeRuleImpl;
import tw.obmebex.glide.cache.GlideButton;
import tw.obmebex.glide.cache.LineItem;
import tw.obmebex.glide.cache.ListingEntry;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.shortcut.EnglishLaunchItem;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.system.overlay.SnapScroller;
import tw.obmebex.glide.system.v1.TouchController;
import tw.obmebex.glide.tool.OneLineView;
import tw.obmebex.listing.R;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    // a left strip for portrait and a bottom strip for landscape
    private static final EdgeRule LEFT = new EdgeRuleImpl(1, 4, Gravity.LEFT | Gravity.TOP, 0, 100, 20, 200);
    /**
     * After the gravity come x, y, width and height, as the layout assertions read them back. So
     * LEFT covers x 0 to 20 and y 100 to 300 from the top, which is why the swipes press at (5,
     * 250). BOTTOM is 200 by 20 at x 50, hugging the bottom.
     */
    private static final EdgeRule BOTTOM = new EdgeRuleImpl(2, 6, Gravity.LEFT | Gravity.BOTTOM, 50, 0, 200, 20);

    private Application app;
    private StoreProvider stores;

    /**
     * Singletons are dropped before anything is built, so the stores and overlay classes bind to
     * this test's fresh application rather than to one from an earlier test.
     */
    @Before
    public void setUp() {
        // This must run before StoreProvider.getInstance below, or the provider from the previous
        // test, with its old data, would be handed back.
        SingletonReset.resetStores();
        // Each named class has its static instance field set to null by reflection, so the next
        // getInstance builds a new one.
        SingletonReset.reset("tw.obmebex.glide.system.OverlayManager",
                "tw.obmebex.glide.system.overlay.OverlayWindowFactory",
                "tw.obmebex.glide.tool.AnalyticsTracker", "tw.obmebex.glide.tool.VibrationHelper");
        // frames run only as the clock moves, so the cursor's endless spin can't stall idle()
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        stores = StoreProvider.getInstance(app);
        LineItem line = LineItem.createDefault(app);
        List<PageItem> items = new ArrayList<>();
        for (String name : new String[] {"a", "b", "c"}) {
            GlideButton button = GlideButton.createDefault(app);
            button.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            button.setLaunchItem(new EnglishLaunchItem(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("app://" + name)).toUri(0), name));
            items.add(button);
        }
        line.setItems(items);
        ListingEntry entry = new ListingEntry();
        entry.setPage(line);
        // addPage refuses a line with no buttons, so this line needs the items set first.
        stores.getEntryStore().addPage(entry);
        stores.getListStore().setPortraitRules(Collections.singletonList(LEFT));
        stores.getListStore().setLandscapeRules(Collections.singletonList(BOTTOM));
    }

    /** Settings ready, TouchController.start, the service runs the start command it got, windows laid out. */
    private ServiceController<MainService> startGlide() {
        // Readiness needs this switch as well as a visible line and an edge rule. Without it,
        // TouchController.start stops the service instead of starting it, as
        // startWhileSettingsAreNotReadyStopsTheService shows.
        stores.getIconStore().setGlideEnabled(true);
        TouchController.start(app);
        // The service is built from the very intent that start queued, so it sees what the real
        // start would carry. Start id 1 is the first; the pause test later delivers ids 2 and 3
        // through the same controller.
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Lets the posted work that adds and lays out the windows run before the tests read them.
        idle();
        return controller;
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /**
     * Runs main-looper work that falls due in the next 50 ms. With the choreographer paused, this
     * also moves the frames forward. Most steps need no more; the cancel test waits 400 ms to let
     * the close finish.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** An event at screen point (x, y), seen by a view whose window sits at (left, top). */
    private static MotionEvent touch(int action, float x, float y, int left, int top) {
        // The event starts with down time 0 and meta state 0.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        // Turns screen coordinates into the receiving window's own coordinates. For example,
        // screen (5, 250) in the strip at (0, 100) becomes (5, 150).
        event.offsetLocation(-left, -top);
        return event;
    }

    /** Down in the left strip, out of it to the right until the line opens. */
    private View swipeOpen() {
        // Window 1 is the portrait strip while the device is upright.
        View edge = windows().get(1);
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 250, 0, 100));
        // The move goes to x 60: out of the 20 px strip and farther from the down point than twice
        // the touch slop, so the line opens. A move to x 25 stays short of that.
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 250, 0, 100));
        idle();
        // The strip is returned because the later moves and the up of the same gesture go to the
        // window that got the down, not to the overlay.
        return edge;
    }

    /**
     * Looks only at direct children, and matches the exact class, so a subclass of the type is not
     * returned. Returns null when no child matches.
     */
    private static <T extends View> T child(View parent, Class<T> type) {
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getClass() == type) return type.cast(group.getChildAt(i));
        }
        return null;
    }

    @Test
    public void startShowsNotificationAndOneWindowPerRuleOfTheOrientation() {
        MainService service = startGlide().get();

        // Only the last foreground notification is checked; pausing replaces it with one titled
        // for the paused state.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.glide_notification_title),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Pause", notification.actions[0].title.toString());
        // Each action's pending intent must target the receiver named for it. The pause test fires
        // these same saved intents.
        assertEquals(GlidePause.class.getName(), shadowOf(notification.actions[0].actionIntent)
                .getSavedIntent().getComponent().getClassName());
        assertEquals("Resume", notification.actions[1].title.toString());
        assertEquals(GlideResume.class.getName(), shadowOf(notification.actions[1].actionIntent)
                .getSavedIntent().getComponent().getClassName());

        // the corner view, then the portrait rule's strip only
        List<View> windows = windows();
        // Only the corner view and the one portrait strip are added; the landscape rule gets no
        // window while upright.
        assertEquals(2, windows.size());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows.get(1).getLayoutParams();
        assertEquals(20, lp.width);
        assertEquals(200, lp.height);
        assertEquals(0, lp.x);
        assertEquals(100, lp.y);
        assertEquals(Gravity.LEFT | Gravity.TOP, lp.gravity);
    }

    @Test
    public void swipeOutOfTheStripShowsTheLineAndReleaseOnAButtonLaunchesIt() {
        startGlide();
        View edge = swipeOpen();

        // Window 2 is the overlay that swipeOpen added.
        View overlay = windows().get(2);
        RecyclerView list = child(overlay, RecyclerView.class);
        // The line lies horizontally here because the portrait strip is on the left; the landscape
        // test shows a bottom strip giving a vertical column.
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        // Five items for the three buttons, so positions 1 to 3 are the buttons.
        assertEquals(5, list.getAdapter().getItemCount());

        // onto the second button: the cursor goes over it
        View second = list.getLayoutManager().findViewByPosition(2);
        int[] at = new int[2];
        second.getLocationOnScreen(at);
        // cx is the button's horizontal centre on screen. The finger moves there while staying at
        // y 250.
        int cx = at[0] + second.getWidth() / 2;
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx, 250, 0, 100));
        ImageView cursor = child(overlay, ImageView.class);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cursor.getLayoutParams();
        assertEquals(View.VISIBLE, cursor.getVisibility());
        // The cursor's centre sits on the button's centre on both axes. Vertically this is the
        // button's middle, not the finger's y, so the cursor snaps to the button it covers.
        assertEquals(cx, lp.leftMargin + lp.width / 2);
        assertEquals(at[1] + second.getHeight() / 2, lp.topMargin + lp.height / 2);

        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx, 250, 0, 100));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("app://b"), launched.getData());
        // The launch also removes the overlay, leaving the corner view and the strip.
        assertEquals(2, windows().size());
    }

    @Test
    public void pauseRemovesTheStripsAndResumeLaysThemAgain() {
        ServiceController<MainService> controller = startGlide();
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();

        // The receiver is called directly with the saved intent. It queues a service start, which
        // the controller then delivers as start id 2.
        new GlidePause().onReceive(app, shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // Pausing removes every window, the corner view included, and swaps the notification
        // title.
        assertEquals(0, windows().size());
        assertEquals(app.getString(R.string.glide_notification_title_pause),
                shadowOf(controller.get()).getLastForegroundNotification()
                        .extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        new GlideResume().onReceive(app, shadowOf(notification.actions[1].actionIntent).getSavedIntent());
        // Resuming works the same way, with start id 3, and the corner view and strip come back.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertEquals(2, windows().size());

        swipeOpen();
        assertEquals(3, windows().size());
        // Destroying the service removes the open overlay along with the other two windows.
        controller.destroy();
        assertEquals(0, windows().size());
    }

    @Test
    public void theCursorOpensAsFarAboveTheFingerAsItFollowsIt() {
        startGlide();
        swipeOpen();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                child(windows().get(2), ImageView.class).getLayoutParams();
        // The cursor opens with its centre the glide_offest_top dimension above the finger. With
        // the finger at y 250, the centre is at 250 minus that offset.
        assertEquals(250 - (int) app.getResources().getDimension(R.dimen.glide_offest_top),
                lp.topMargin + lp.height / 2);
    }

    @Test
    public void cornerButtonOrATapOffTheButtonsCancels() {
        startGlide();
        View edge = swipeOpen();
        // lifted off the buttons: nothing runs, the line stays up
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 250, 0, 100));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(3, windows().size());

        // The Button that is a direct child of the overlay is the corner button that closes the
        // line.
        child(windows().get(2), Button.class).performClick();
        assertEquals(2, windows().size());

        swipeOpen();
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 250, 0, 100));
        View overlay = windows().get(2);
        // A tap in the overlay at (200, 100), away from the buttons. The overlay window is taken
        // to sit at the screen origin.
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 100, 0, 0));
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 100, 0, 0));
        // The close only completes after the clock moves, so 50 ms of idle would not be enough
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, windows().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingTheButtonOfAnAppThatIsGoneClosesTheLine() {
        shadowOf(app).checkActivities(true);
        startGlide();
        View edge = swipeOpen();
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 250, 0, 100));
        RecyclerView list = child(windows().get(2), RecyclerView.class);
        ((ViewGroup) list.getLayoutManager().findViewByPosition(2)).getChildAt(0).performClick();
        assertEquals(2, windows().size());
    }

    /** The line's scroller, its target step opened to the test. */
    private static class Scroller extends SnapScroller {
        /**
         * onTargetFound writes the scroll it wants into this Action. The test reads dx back from
         * it.
         */
        final RecyclerView.SmoothScroller.Action action = new RecyclerView.SmoothScroller.Action(0, 0);

        Scroller(Context context) {
            super(context);
        }

        void found(View view) {
            onTargetFound(view, null, action);
        }
    }

    /**
     * Checks that a button sticking out past the line's left edge is scrolled just far enough to
     * line up with the padding.
     */
    @Test
    public void theScrollerBringsAFoundButtonThatStandsOutInsideTheLine() {
        startGlide();
        swipeOpen();
        RecyclerView list = child(windows().get(2), RecyclerView.class);
        View first = list.getLayoutManager().findViewByPosition(1);
        // Moves the first button so its left edge is at -5, five pixels outside the list.
        first.offsetLeftAndRight(-5 - first.getLeft());
        Scroller scroller = new Scroller(app);
        scroller.setTargetPosition(1);
        // Starting the scroller through the layout manager attaches it to the list, which
        // onTargetFound needs for its sums.
        list.getLayoutManager().startSmoothScroll(scroller);
        scroller.found(first);
        // With the button's left at -5 and padding p, dx must be -5 - p, so that after scrolling
        // the left edge rests on the padding.
        assertEquals(list.getPaddingLeft(), first.getLeft() - scroller.action.getDx());
    }

    @Test
    public void aLineWithOnlyAFootPointDraws() {
        OneLineView line = new OneLineView(app);
        line.setBackgroundColor(Color.TRANSPARENT);
        line.setFootPoint(new PointF(5, 5));
        line.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void startWhileSettingsAreNotReadyStopsTheService() {
        TouchController.start(app);
        // The switch was never turned on, so settings are not ready. No start is queued, and a
        // stop of MainService is queued instead.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(MainService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void touchesInsideTheStripOrBelowTheSlopOpenNoLine() {
        startGlide();
        View edge = windows().get(1);
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 250, 0, 100));
        // (15, 280) is still inside the strip (x under 20, y under 300), so no overlay is added.
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15, 280, 0, 100));
        assertEquals(2, windows().size());

        // out of the strip, but less than twice the touch slop from the down point
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 250, 0, 100));
        idle();
        // This move does add a third window, but it holds no list.
        assertEquals(3, windows().size());
        assertNull(child(windows().get(2), RecyclerView.class));
    }

    @Test
    public void afterTurningToLandscapeTheLandscapeStripsAreLaidAndAnUpwardSwipeShowsAColumn() {
        ServiceController<MainService> controller = startGlide();
        // The qualifier change alone does not reach the service, so the new configuration is
        // passed in by hand. The corner view's relayout and the idle then lay out the landscape
        // strip.
        RuntimeEnvironment.setQualifiers("+land");
        controller.get().onConfigurationChanged(app.getResources().getConfiguration());
        windows().get(0).requestLayout();
        idle();

        List<View> windows = windows();
        assertEquals(2, windows.size());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows.get(1).getLayoutParams();
        assertEquals(200, lp.width);
        assertEquals(20, lp.height);
        assertEquals(50, lp.x);
        // The strip matches BOTTOM: 200 wide, 20 high, at x 50, against the bottom edge.
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, lp.gravity);

        View edge = windows.get(1);
        // The strip's top on screen is the display height minus its 20 px height, since it sits on
        // the bottom edge with y 0.
        int top = app.getResources().getDisplayMetrics().heightPixels - 20;
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, top + 15, 50, top));
        // Presses 15 px into the strip, then moves to 50 px above it, an upward swipe out of a
        // bottom strip.
        edge.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, top - 50, 50, top));
        idle();
        RecyclerView list = child(windows().get(2), RecyclerView.class);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(LinearLayoutManager.VERTICAL, layout.getOrientation());
        // The column is reversed, so position 1 is laid out lowest, next to the bottom edge the
        // finger came from.
        assertTrue(layout.getReverseLayout());
        // the first button is the one nearest the edge
        assertTrue(layout.findViewByPosition(1).getTop() > layout.findViewByPosition(2).getTop());
    }
}
