/*
 * Editing screen for the edge trigger areas: four BoldView strips along the top, left, right and
 * bottom show rectangles that the user shapes with drag and tap handlers. The rectangles for the
 * current orientation are loaded from the list store and saved back to it. onCreateView records
 * the orientation, goes fullscreen, inflates the layout, wires each strip and posts a
 * RefreshRunnable. onPause hides any test overlay, writes the rectangles back as EdgeRuleImpl
 * entries and calls TouchController.start, while onResume calls TouchController.stopService.
 * showEdgeTriggers and hideEdgeTriggers switch between editing and a live overlay, and
 * touchHandler being non-null marks the overlay mode.
 */
package tw.obmebex.glide.buttonlist;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.cache.EdgeRule;
import tw.obmebex.glide.cache.EdgeRuleImpl;
import tw.obmebex.glide.cache.Settings;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.shortcut.ShortcutProvider;
import tw.obmebex.glide.system.OverlayManager;
import tw.obmebex.glide.system.TouchCallback;
import tw.obmebex.glide.system.overlay.GestureHandler;
import tw.obmebex.glide.system.overlay.OverlayWindowFactory;
import tw.obmebex.glide.system.overlay.Placement;
import tw.obmebex.glide.system.v1.Session;
import tw.obmebex.glide.system.v1.TouchController;
import tw.obmebex.glide.tool.BoldView;
import tw.obmebex.listing.R;

public class EdgeTriggerFragment extends Fragment {

    /**
     * Configuration.orientation, read once in onCreateView; it decides which stored rule list
     * applyEdgeRects reads and saveEdgeRects replaces.
     */
    private int    orientation;
    private int    getOrientation(){return orientation;}
    private void   setOrientation(int orientation){this.orientation=orientation;}
    /* 設定 */
    private void setFullscreen(boolean fullscreen) {
        final Window window = getActivity().getWindow();
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (rootView != null) {
            rootView.requestLayout();
        }
    }



    /* 啟動 */
    BoldView       topEdge;
    BoldView       leftEdge;
    BoldView       rightEdge;
    BoldView       bottomEdge;
    DragState      controller;
    private TouchCallback touchHandler;
    /**
     * True only between showEdgeTriggers and hideEdgeTriggers, since those are the only places
     * that set and clear touchHandler.
     */
    final boolean isOverlayActive() { return touchHandler != null; }
    /**
     * Test mode: recolours all four strips with the deep colour, then builds a GestureHandler
     * whose overlay window comes from the stored placement and whose display info is a
     * ShortcutProvider, and shows it through OverlayManager. The window factory and the manager
     * are each released right before their getInstance call.
     */
    final void showEdgeTriggers() {
        int color = getResources().getColor(R.color.edge_trigger_area_deep);
        topEdge.setRectColor(color);
        leftEdge.setRectColor(color);
        bottomEdge.setRectColor(color);
        rightEdge.setRectColor(color);
        touchHandler = new GestureHandler(getActivity(), true);
        OverlayWindowFactory.release();
        Settings store = StoreProvider.getInstance(getActivity()).getIconStore();
        Placement p = store.getPlacement();
        ((GestureHandler) touchHandler).setOverlay(
                OverlayWindowFactory.getInstance(getActivity()).createWindow(p)
        );
        touchHandler.setDisplayInfo(new ShortcutProvider(getActivity()));
        OverlayManager.release();
        OverlayManager.getInstance(getActivity(), touchHandler).show();
    }
    /**
     * Leaves test mode: restores the normal strip colour, releases Session and OverlayManager,
     * then resets and drops the handler. When no overlay is up, the null check skips the reset,
     * which lets onPause call this every time.
     */
    final void hideEdgeTriggers() {
        int color = getResources().getColor(R.color.edge_trigger_area);
        topEdge.setRectColor(color);
        leftEdge.setRectColor(color);
        bottomEdge.setRectColor(color);
        rightEdge.setRectColor(color);
        Session.release();
        OverlayManager.release();
        if (touchHandler != null) {
            touchHandler.reset();
            touchHandler = null;
        }
    }

    /**
     * Draws the stored rules for the current orientation onto the strips, routing by direction: 3
     * to the top view, 4 to left, 6 to bottom, 5 to right. Sizes and window offsets are read from
     * the views, so it needs them laid out; before layout, getWidth, getHeight and
     * getLocationInWindow give 0. Any orientation other than portrait or landscape draws nothing.
     */
    final void applyEdgeRects() {
        List<EdgeRule> rects;
        switch (getOrientation()) {
            case Configuration.ORIENTATION_PORTRAIT:
                rects = StoreProvider.getInstance(getActivity()).getListStore().getPortraitRules();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                rects = StoreProvider.getInstance(getActivity()).getListStore().getLandscapeRules();
                break;
            default:
                rects = null;
                break;
        }
        if (rects != null) {
            //檢查上下左右
            //觸點成矩阵
            for (EdgeRule rule : rects) {
                // Top strip: x and width are kept, and the rect starts at the view's top and is
                // the rule's height tall; for example x 100, width 200, height 30 gives
                // (100,0,300,30).
                if (rule.getDirection() == 3) {
                    int left = rule.getX();
                    int right = rule.getX() + rule.getWidth();
                    int bottom = rule.getHeight();
                    Rect rect = new Rect(left, 0, right, bottom);
                    topEdge.addRect(rect);
                }
            }
            // Left and right rules hold y in window coordinates, so the view's window y is
            // subtracted. For example, rule y 300, height 200, width 40 with the left view at
            // window y 100 gives (0,200,40,400) inside the view.
            int[] lcoffset = new int[2];
            leftEdge.getLocationInWindow(lcoffset);
            for (EdgeRule rule : rects) {
                if (rule.getDirection() == 4) {
                    int top = rule.getY();
                    int right = rule.getWidth();
                    int bottom = rule.getHeight() + top;
                    Rect rect = new Rect(0, top, right, bottom);
                    rect.offset(0, -lcoffset[1]);  //轉為視圖內座標
                    leftEdge.addRect(rect);
                }
            }
            for (EdgeRule rule : rects) {
                if (rule.getDirection() == 6) {
                    int left = rule.getX();
                    // Bottom strip: the rect is anchored to the view's bottom edge; with view
                    // height 120, rule x 50, width 300 and height 40 give (50,80,350,120).
                    int top = bottomEdge.getHeight() - rule.getHeight();
                    int right = rule.getWidth() + left;
                    int bottom = bottomEdge.getHeight();
                    Rect rect = new Rect(left, top, right, bottom);
                    bottomEdge.addRect(rect);
                }
            }
            int[] rcoffset = new int[2];
            rightEdge.getLocationInWindow(rcoffset);
            for (EdgeRule rule : rects) {
                if (rule.getDirection() == 5) {
                    // Right strip: the rect is anchored to the view's right edge, so left is the
                    // view width minus the rule width.
                    int left = rightEdge.getWidth() - rule.getWidth();
                    int top = rule.getY();
                    int right = rightEdge.getWidth();
                    int bottom = rule.getHeight() + top;
                    Rect rect = new Rect(left, top, right, bottom);
                    rect.offset(0, -rcoffset[1]);
                    rightEdge.addRect(rect);
                }
            }
        }
    }
    /**
     * Reads every rectangle back from the four strips and replaces the stored rule list for the
     * current orientation. Strips are read in the order left, top, right, bottom. A strip whose
     * getAllRect is null adds nothing, and if all are null an empty list is still written. Any
     * orientation other than portrait or landscape returns before anything is stored.
     */
    final void saveEdgeRects() {
        int source;
        switch (getOrientation()) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Store source 1 is portrait and 2 is landscape.
                source = 1;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                source = 2;
                break;
            default:
                return;
        }
        List<EdgeRule> rects = new ArrayList<>();
        List<Rect> boundsList;
        boundsList = leftEdge.getAllRect();
        if (boundsList != null) {
            int[] offset = new int[2];
            leftEdge.getLocationInWindow(offset);
            int bottom = ((ViewGroup)leftEdge.getParent()).getHeight();
            for (Rect bounds : boundsList) {
                Rect rect = new Rect(bounds);
                // Converts back to window coordinates by adding the view's window y, the reverse
                // of applyEdgeRects, then clamps to 0 and the parent's height. With the earlier
                // example, (0,200,40,400) plus 100 gives y 300 and height 200 again.
                rect.offset(0, offset[1]);
                if (rect.top < 0) {
                    rect.top = 0;
                }
                if (rect.bottom > bottom) {
                    rect.bottom = bottom;
                }
                rects.add(
                        new EdgeRuleImpl(
                                source,
                                4,
                                Gravity.TOP + Gravity.LEFT,
                                0,
                                rect.top,
                                rect.width(),
                                rect.height()
                        )
                );
            }
        }
        boundsList = topEdge.getAllRect();
        if (boundsList != null) {
            for (Rect bounds : boundsList) {
                Rect rect = new Rect(bounds);
                // Top rects are clamped horizontally to 0 and to the strip's right edge in its
                // parent; y is stored as 0.
                if (rect.left < 0) {
                    rect.left = 0;
                }
                if (rect.right > topEdge.getRight()) {
                    rect.right = topEdge.getRight();
                }
                rects.add(
                        new EdgeRuleImpl(
                                source,
                                3,
                                Gravity.TOP + Gravity.LEFT,
                                rect.left,
                                0,
                                rect.width(),
                                rect.height()
                        )
                );
            }
        }
        boundsList = rightEdge.getAllRect();
        if (boundsList != null) {
            int[] offset = new int[2];
            rightEdge.getLocationInWindow(offset);
            int bottom = ((ViewGroup)rightEdge.getParent()).getHeight();
            for (Rect bounds : boundsList) {
                Rect rect = new Rect(bounds);
                // Same window-y conversion and vertical clamp as for the left strip.
                rect.offset(0, offset[1]);
                if (rect.top < 0) {
                    rect.top = 0;
                }
                if (rect.bottom > bottom) {
                    rect.bottom = bottom;
                }
                rects.add(
                        new EdgeRuleImpl(
                                source,
                                5,
                                Gravity.TOP + Gravity.RIGHT,
                                0,
                                rect.top,
                                rect.width(),
                                rect.height()
                        )
                );
            }
        }
        boundsList = bottomEdge.getAllRect();
        if (boundsList != null) {
            for (Rect bounds : boundsList) {
                Rect rect = new Rect(bounds);
                if (rect.left < 0) {
                    rect.left = 0;
                }
                if (rect.right > topEdge.getRight()) {
                    rect.right = topEdge.getRight();
                }
                rects.add(
                        new EdgeRuleImpl(
                                source,
                                6,
                                Gravity.BOTTOM + Gravity.LEFT,
                                rect.left,
                                0,
                                rect.width(),
                                rect.height()
                        )
                );
            }
        }
        // source can only be 1 or 2 here, because the default case above returned.
        switch (source) {
            case 1:
                StoreProvider.getInstance(getActivity()).getListStore().setPortraitRules(rects);
                break;
            case 2:
                StoreProvider.getInstance(getActivity()).getListStore().setLandscapeRules(rects);
                break;
        }
    }



    /* 初始 */
    TextView       infoText;
    /**
     * Binds the info text, rendered from HTML, and the clear and test buttons, whose listeners
     * receive this fragment. It needs rootView, so it must run after inflation.
     */
    private void initInfoText() {
        infoText = (TextView) rootView.findViewById(R.id.info);

        infoText.setText(Html.fromHtml(this.getString(R.string.edge_trigger_info_edit)));
        rootView.findViewById(R.id.btn_clear)
                .setOnClickListener(new ResetClickListener(this));
        rootView.findViewById(R.id.btn_test)
                .setOnClickListener(new ModeToggleListener(this));
    }
    /**
     * Reads the min length, min bold and max bold values from the icon store and hands them to the
     * top strip's drag listener, together with a GestureDetector wrapping the tap handler. The
     * other three init methods repeat this for their own strip.
     */
    private void initTopEdge ()     {
        StoreProvider provider = StoreProvider.getInstance(getActivity());
        Settings store = provider.getIconStore();
            int minLength = store.getMinLength();
            int minBold   = store.getMinBold();
            int maxBold   = store.getMaxBold();
        topEdge = (BoldView) rootView.findViewById(R.id.edge_trigger_top);
        topEdge.setRectColor(getResources().getColor(R.color.edge_trigger_area));
        GestureDetector mGestureDetector = new GestureDetector(
                          getActivity(), new TopTapHandler(this));
        topEdge.setOnTouchListener(
           new TopDragListener(this, mGestureDetector, minBold, minLength, maxBold));
        }
    private void initBottomEdge    (){
        StoreProvider provider = StoreProvider.getInstance(getActivity());
        Settings store = provider.getIconStore();
            int minLength = store.getMinLength();
            int minBold   = store.getMinBold();
            int maxBold   = store.getMaxBold();
        bottomEdge = (BoldView)rootView.findViewById(R.id.edge_trigger_bottom);
        bottomEdge.setRectColor(getResources().getColor(R.color.edge_trigger_area));
        GestureDetector mGestureDetector = new GestureDetector(
                getActivity(), new BottomTapHandler(this));
        bottomEdge.setOnTouchListener(
                new BottomDragListener(this, mGestureDetector, minBold, minLength, maxBold));
    }
    private void initLeftEdge  (){
        StoreProvider provider = StoreProvider.getInstance(getActivity());
        Settings store = provider.getIconStore();
            int minLength = store.getMinLength();
            int minBold   = store.getMinBold();
            int maxBold   = store.getMaxBold();
        leftEdge = (BoldView)rootView.findViewById(R.id.edge_trigger_left);
        leftEdge.setRectColor(getResources().getColor(R.color.edge_trigger_area));
        GestureDetector mGestureDetector = new GestureDetector(
                             getActivity(), new LeftTapHandler(this));
            leftEdge.setOnTouchListener(
              new LeftDragListener(this,mGestureDetector,minBold, minLength, maxBold));
    }
    private void initRightEdge (){
        StoreProvider provider = StoreProvider.getInstance(getActivity());
        Settings store = provider.getIconStore();
            int minLength = store.getMinLength();
            int minBold   = store.getMinBold();
            int maxBold   = store.getMaxBold();
        rightEdge = (BoldView)rootView.findViewById(R.id.edge_trigger_right);
        rightEdge.setRectColor(getResources().getColor(R.color.edge_trigger_area));
        GestureDetector mGestureDetector = new GestureDetector(
                getActivity(), new RightTapHandler(this));
        rightEdge.setOnTouchListener(
                new RightDragListener(this, mGestureDetector, minBold, minLength, maxBold));
    }


    /**
     * Inflated layout; null until onCreateView, which is why setFullscreen checks it.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation is captured before anything reads it. The init calls must follow inflation
        // because each one looks up its view in rootView.
        setOrientation(getResources().getConfiguration().orientation);
        setFullscreen(true);
        rootView = inflater.inflate(R.layout.edge_trigger_editor, container, false);
            initInfoText();
            initTopEdge();
            initBottomEdge();
            initLeftEdge();
            initRightEdge();
        // Posted to the view's queue, so it runs on the UI thread after onCreateView returns
        // rather than during it.
        rootView.post(new RefreshRunnable(this));
        return rootView;
    }
    @Override
    public void onDestroy() {
        // Puts FLAG_FORCE_NOT_FULLSCREEN back on the host activity's window, undoing the
        // fullscreen set in onCreateView.
        setFullscreen(false);
        super.onDestroy();
    }
    @Override
    public void onPause(){
        // Order here: overlay down, rules saved, then TouchController.start; onResume calls
        // TouchController.stopService, so each pause and resume pair starts and stops it once.
        hideEdgeTriggers();
        saveEdgeRects();
        TouchController.start(getActivity());
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        TouchController.stopService(getActivity());
    }
}
