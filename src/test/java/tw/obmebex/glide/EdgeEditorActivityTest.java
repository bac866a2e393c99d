/*
 * Drives EdgeEditorActivity under Robolectric, checking how trigger areas stored as portrait or
 * landscape rules in the list store appear on the four edge strips, and how touches on a strip
 * draw, move, resize and remove areas. Each test resets the store singletons, may seed rules, then
 * builds the activity through start(), which also drains the main looper so posted work is done
 * before views are read. Touches are MotionEvents built in the test and dispatched straight to a
 * strip. Saved rules are read back through fields() so all six values are compared at once.
 */
package tw.obmebex.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tw.obmebex.glide.cache.EdgeRule;
import tw.obmebex.glide.cache.EdgeRuleImpl;
import tw.obmebex.glide.cache.GroupStore;
import tw.obmebex.glide.cache.Settings;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.tool.BoldView;
import tw.obmebex.listing.R;

@RunWith(RobolectricTestRunner.class)
public class EdgeEditorActivityTest {

    /**
     * Kept so tests can pause the activity after start() has created it.
     */
    private ActivityController<EdgeEditorActivity> controller;
    private EdgeEditorActivity activity;
    /**
     * Supplies the minimum length and the thickness bounds the strips clamp to; it is fetched
     * after the reset so it is the new singleton instance.
     */
    private Settings settings;

    @Before
    public void setUp() {
        // Clears the singleton stores so rules and settings left by an earlier test cannot leak
        // into this one.
        SingletonReset.resetStores();
        settings = StoreProvider.getInstance(RuntimeEnvironment.getApplication()).getIconStore();
    }

    /**
     * Must be called after any rules are seeded, because the activity shows the stored areas from
     * the moment it is set up.
     */
    private void start() {
        controller = Robolectric.buildActivity(EdgeEditorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
    }

    private GroupStore store() {
        return StoreProvider.getInstance(RuntimeEnvironment.getApplication()).getListStore();
    }

    private BoldView strip(int id) {
        return (BoldView) activity.findViewById(id);
    }

    /**
     * Builds a one-pointer event with equal down and event times at view-local coordinates, passes
     * it through the view's normal touch dispatch, and recycles it because obtain() takes events
     * from a shared pool.
     */
    private static void touch(View v, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A drag is exactly three events, so the strip sees one move straight from the start point to
     * the end point with nothing in between.
     */
    private static void drag(View v, int x0, int y0, int x1, int y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    /**
     * The order matches the expected arrays in the pause tests: direction, gravity, x, y, width,
     * height.
     */
    private static int[] fields(EdgeRule r) {
        return new int[]{r.getDirection(), r.getGravity(), r.getX(), r.getY(), r.getWidth(), r.getHeight()};
    }

    /**
     * The tests show how direction codes map to strips: 3 top, 4 left, 5 right and 6 bottom.
     */
    private static EdgeRule rule(int direction, int x, int y, int width, int height) {
        return new EdgeRuleImpl(0, direction, 0, x, y, width, height);
    }

    @Test
    public void opensFullScreenWithTheStoredAreasOfItsOrientation() {
        // The landscape rule at x 200 must not appear because the default configuration is
        // portrait; the top portrait rule (10, 0, 100, 20) becomes Rect(10, 0, 110, 20), with the
        // width added to x.
        store().setPortraitRules(Arrays.asList(rule(3, 10, 0, 100, 20), rule(4, 0, 300, 20, 80), rule(5, 0, 300, 20, 80),
                rule(6, 10, 0, 100, 20)));
        store().setLandscapeRules(Collections.singletonList(rule(3, 200, 0, 50, 20)));
        start();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        BoldView left = strip(R.id.edge_trigger_left);
        BoldView right = strip(R.id.edge_trigger_right);
        BoldView bottom = strip(R.id.edge_trigger_bottom);
        int[] l = new int[2];
        int[] r = new int[2];
        left.getLocationInWindow(l);
        right.getLocationInWindow(r);
        // left and right areas are stored in window coordinates, right and bottom ones hug the outer edge
        assertEquals(Collections.singletonList(new Rect(10, 0, 110, 20)), strip(R.id.edge_trigger_top).getAllRect());
        // Worked case for the left rule at y 300 and height 80: if the strip starts 50 px down the
        // window, the area spans 250 to 330 in strip coordinates.
        assertEquals(Collections.singletonList(new Rect(0, 300 - l[1], 20, 380 - l[1])), left.getAllRect());
        // The right rule's stored x of 0 is not used; its 20 px width is measured back from the
        // strip's right edge.
        assertEquals(Collections.singletonList(new Rect(right.getWidth() - 20, 300 - r[1], right.getWidth(), 380 - r[1])),
                right.getAllRect());
        assertEquals(Collections.singletonList(new Rect(10, bottom.getHeight() - 20, 110, bottom.getHeight())),
                bottom.getAllRect());
    }

    @Test
    public void dragDrawsMovesAndSizesAreasTapRemovesAndClearEmpties() {
        start();
        BoldView top = strip(R.id.edge_trigger_top);
        int minLength = settings.getMinLength();
        int minBold = settings.getMinBold();

        // a short drag over empty space still gives an area of the minimum length
        drag(top, 100, 5, 120, 5);
        // The same Rect instance is checked after the later moves, so the strip must change its
        // areas in place and not replace them.
        Rect area = top.getAllRect().get(0);
        // Trace: the drag covers only 20 px along the edge from x 100, so the length is raised to
        // minLength, and the thickness starts at minBold from the outer edge at y 0.
        assertEquals(new Rect(100, 0, 100 + minLength, minBold), area);

        // dragging the area moves it along the edge; half the cross motion sets its thickness, within bounds
        touch(top, MotionEvent.ACTION_DOWN, 110, 5);
        // The press at 110 lands inside the area. Moving to (140, 45) shifts the area 30 px so it
        // starts at 130, and adds half of the 40 px cross motion, 20 px, to its thickness.
        touch(top, MotionEvent.ACTION_MOVE, 140, 45);
        assertEquals(new Rect(130, 0, 130 + minLength, minBold + 20), area);
        // A cross motion far past the strip clamps the area's bottom at the maximum thickness.
        touch(top, MotionEvent.ACTION_MOVE, 140, 1000);
        assertEquals(settings.getMaxBold(), area.bottom);
        // Moving far the other way clamps it at minBold and no lower.
        touch(top, MotionEvent.ACTION_MOVE, 140, -1000);
        assertEquals(minBold, area.bottom);
        touch(top, MotionEvent.ACTION_UP, 140, -1000);

        // a single tap on it removes it, once the double-tap time is over
        touch(top, MotionEvent.ACTION_DOWN, 150, 5);
        touch(top, MotionEvent.ACTION_UP, 150, 5);
        // The tap's removal is delayed, so without advancing the looper the area would still be
        // listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(top.getAllRect().isEmpty());

        BoldView left = strip(R.id.edge_trigger_left);
        BoldView right = strip(R.id.edge_trigger_right);
        drag(left, 5, 100, 5, 200);
        // Right-strip touches use x measured from the strip's width, so they fall 5 px inside its
        // outer edge.
        drag(right, right.getWidth() - 5, 100, right.getWidth() - 5, 200);
        assertEquals(1, left.getAllRect().size());
        assertEquals(1, right.getAllRect().size());
        // One click empties both side strips, not just the last one touched.
        activity.findViewById(R.id.btn_clear).performClick();
        assertTrue(left.getAllRect().isEmpty());
        assertTrue(right.getAllRect().isEmpty());
    }

    @Test
    public void aTapOnTheRightStripFindsAnAreaThinnerThanTheLastOne() {
        // Two right-edge areas: one 20 wide at y 200 and one 40 wide at y 320, both 80 tall, so
        // they do not overlap vertically.
        store().setPortraitRules(Arrays.asList(rule(5, 0, 200, 20, 80), rule(5, 0, 320, 40, 80)));
        start();
        BoldView right = strip(R.id.edge_trigger_right);
        // Taps the vertical centre of the first listed area 5 px in from the edge, which is inside
        // both widths. Because the one area left is 40 wide, the 20-wide area is the one removed.
        int y = right.getAllRect().get(0).centerY();
        touch(right, MotionEvent.ACTION_DOWN, right.getWidth() - 5, y);
        touch(right, MotionEvent.ACTION_UP, right.getWidth() - 5, y);
        // Waits the same 500 ms as the tap in the drag test, so the delayed removal has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, right.getAllRect().size());
        assertEquals(40, right.getAllRect().get(0).width());
    }

    @Test
    public void testButtonSavesAndShowsTheLiveOverlayThenReturnsToEditing() {
        start();
        drag(strip(R.id.edge_trigger_left), 5, 100, 5, 200);
        TextView button = (TextView) activity.findViewById(R.id.btn_test);
        TextView info = (TextView) activity.findViewById(R.id.info);

        button.performClick();
        // Clicking test saves the drawn left area as the single portrait rule before the overlay
        // is shown.
        assertEquals(1, store().getPortraitRules().size());
        assertEquals(activity.getString(R.string.edge_btn_edit), button.getText().toString());
        // Both sides go through Html.fromHtml, so markup in the string resource does not affect
        // the comparison of plain text.
        assertEquals(Html.fromHtml(activity.getString(R.string.edge_trigger_info_test)).toString(),
                info.getText().toString());

        // swipe out of the area's window: the overlay shows the placeholder line
        WindowManager wm = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow window manager records views added as windows, which is how the
        // test reaches the live overlay.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View area = null;
        for (View v : windows) {
            // Keeps the last view whose class is exactly View and whose layout height is above 1.
            if (v.getClass() == View.class && v.getLayoutParams().height > 1) area = v;
        }
        // The swipe starts inside the area window at x 5 and moves 55 px along x, keeping y at
        // 150.
        touch(area, MotionEvent.ACTION_DOWN, 5, 150);
        touch(area, MotionEvent.ACTION_MOVE, 60, 150);
        RecyclerView line = null;
        // The window list is read again after the swipe. The test keeps the last RecyclerView
        // found among the direct children of top-level groups.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                if (((ViewGroup) v).getChildAt(i) instanceof RecyclerView) line = (RecyclerView) ((ViewGroup) v).getChildAt(i);
            }
        }
        // six placeholder buttons between the leading and the trailing spacer
        assertEquals(6 + 2, line.getAdapter().getItemCount());

        // A second click switches back to editing.
        button.performClick();
        assertEquals(activity.getString(R.string.edge_btn_test), button.getText().toString());
        assertEquals(Html.fromHtml(activity.getString(R.string.edge_trigger_info_edit)).toString(),
                info.getText().toString());
        // Going back to editing removes the area window that test mode added.
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(area));
    }

    @Test
    public void pauseSavesPortraitAreasToThePortraitRulesAndStartsTheController() {
        start();
        BoldView left = strip(R.id.edge_trigger_left);
        drag(left, 5, 100, 5, 200);
        int[] l = new int[2];
        // The strip's offset in the window is needed because saved y values are in window
        // coordinates.
        left.getLocationInWindow(l);
        ShadowApplication app = shadowOf(activity.getApplication());
        app.getNextStoppedService(); // onResume's stop

        // Pausing writes the drawn areas to the rules for the current orientation.
        controller.pause();
        List<EdgeRule> saved = store().getPortraitRules();
        assertEquals(1, saved.size());
        // Trace: a drag from y 100 to 200 on the left strip saves direction 4, top-left gravity, x
        // 0, y 100 plus the window offset, width minBold and height 100.
        assertArrayEquals(new int[]{4, Gravity.TOP | Gravity.LEFT, 0, 100 + l[1], settings.getMinBold(), 100},
                fields(saved.get(0)));
        assertTrue(store().getLandscapeRules().isEmpty());
        // TouchController.start stops the service while glide is not ready
        assertEquals(MainService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The land qualifier runs the activity in landscape, so areas go to the landscape list.
     */
    @Test
    @Config(qualifiers = "+land")
    public void pauseSavesLandscapeAreasToTheLandscapeRules() {
        start();
        BoldView bottom = strip(R.id.edge_trigger_bottom);
        int h = bottom.getHeight();
        // Drags along the bottom strip from x 100 to 200, 5 px above its lower edge.
        drag(bottom, 100, h - 5, 200, h - 5);

        controller.pause();
        List<EdgeRule> saved = store().getLandscapeRules();
        assertEquals(1, saved.size());
        // Bottom areas are saved with y 0 and bottom-left gravity. The x of 100 and the length of
        // 100 come from the drag, and the thickness is minBold.
        assertArrayEquals(new int[]{6, Gravity.BOTTOM | Gravity.LEFT, 100, 0, 100, settings.getMinBold()},
                fields(saved.get(0)));
        assertTrue(store().getPortraitRules().isEmpty());
    }
}
