/*
 * Turns edge touch events into overlay actions. dispatchEvent records the time of the first event
 * and routes DOWN, MOVE and UP through startTouch, handleMove and endTouch. startTouch picks a
 * page and shows the overlay. handleMove waits for the finger to travel twice the touch slop, then
 * fixes the axis and direction and calls showPage; later moves hit-test items or scroll the list.
 * Selections arrive through GestureCallbacks, and releasing an item with target id at most zero
 * launches it, reports timing and resets. setDisplayInfo and setOverlay must run before events
 * arrive, since page lookups use config and startTouch does nothing without an overlay.
 */
package tw.obmebex.glide.system.overlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.List;

import tw.obmebex.glide.system.TouchCallback;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.system.model.ScreenConfig;
import tw.obmebex.glide.tool.AnalyticsTracker;

/**
 * Handles the touch events (down, move, up) passed on from the edge touch
 * areas and drives the overlay with them.
 */
public class GestureHandler implements TouchCallback{
	/**
	 * Gates selectedItem. When false, getSelectedItem returns null, so ACTION_UP never releases an
	 * item.
	 */
	private boolean fullscreen = false;
	private boolean touching = false;
	private int topOffset = 0;
	private int lineOffset = 0;
	private final int maxTouches = 2;
	
	/**
	 * Page of the current drag. It is null until the first startTouch and again after reset;
	 * endTouch keeps it, so the next DOWN advances a page.
	 */
	private PageState pageState;
	/**
	 * Set by GestureCallbacks.onItemPressed. While set, DOWN is ignored, and MOVE without touching
	 * goes to its page state.
	 */
	ItemSelection itemSelection;
	/**
	 * Time in milliseconds of the first event since the last reset; 0 means none. Used to compute
	 * durations for analytics.
	 */
	long downTime;
	private PointF downPoint;
	/**
	 * Scaled touch slop. A drag starts at twice this distance, and later scroll steps need one
	 * slop of travel.
	 */
	private int touchSlop;
	Context context;
	/**
	 * Last point from which a scroll step was measured; null falls back to downPoint.
	 */
	private PointF currentPoint;
	/**
	 * Skips all analytics calls when true.
	 */
	boolean testMode;
	Overlay overlay;
	private PageItem selectedItem;
	/**
	 * Counts pages shown by handleMove since the last reset and is reported by trackWork.
	 */
	private int moveCount;
	ScreenConfig config;
	
	public GestureHandler(Context context){
		this(context, false);
	}
	
	public GestureHandler(Context context, boolean testMode){
		this.context = context.getApplicationContext();
		ViewConfiguration vc = ViewConfiguration.get(this.context);
		touchSlop = vc.getScaledTouchSlop();
		this.testMode = testMode;
	}
	
	/**
	 * HORIZONTAL tests only x, any other direction only y. Bounds are strict, and the first match
	 * wins. For example, center.x 100 and size.x 40 match x in (80, 120) only.
	 */
	private PageItem findItemAt(List<PageItem> items, float x, float y, int direction) {
		for (int i=0; i<items.size(); i++){
			PageItem item = items.get(i);
			Point center = item.getPosition();
			// Items without a position are skipped, so they never match.
			if (center == null)
				continue;
			Point size = item.getSize();
			if (direction == LinearLayoutManager.HORIZONTAL){
				if (x > center.x - size.x/2 && x < center.x + size.x/2)
					return item;
			} else {
				if (y > center.y - size.y/2 && y < center.y + size.y/2)
					return item;
			}
		}
		return null;
	}

	/**
	 * The first touch after reset shows config's current page. Later touches with pageState still
	 * set ask config for index + 1; for example, page index 2 leads to config.getPage(3). setPage
	 * clears the drag state for the new page and stops any scrolling.
	 */
	private void startTouch(float x, float y) {
		touching = true;
		if (overlay != null){
			setDownPoint(new PointF(x, y));
			if (pageState == null){
				pageState = new PageState(this);
			}
			Page page = pageState.getPage();
			if (page == null){
				page = config.getCurrentPage();
				pageState.setPage(page);
			} else {
				int offset = page.getIndex() + 1;
				Page newPage = config.getPage(offset);
				pageState.setPage(newPage);
			}
			// For WindowOverlay, show() creates and attaches the window when none exists.
			if (!overlay.isActive()){
				overlay.show();
			}
			// Called even right after show(), so each touch starts from the overlay's reset state.
			overlay.reset();
		}
	}
	
	void setDownPoint(PointF p){
		downPoint = p;
		setCurrentPoint(p);
	}

	/**
	 * Both branches need s.page, so a state without a page ignores the move.
	 */
	private void handleMove(PageState s, float x, float y){
		if (s == null)
			return;
		Page p = s.getPage();
		if (p == null)
			return;
		List<PageItem> items = p.getItems();
		if (!s.moved){
			PointF origin = getDownPoint();
			float dx = Math.abs(x - origin.x);
			float dy = Math.abs(y - origin.y);
			// Until the drag starts, the finger must move at least twice touchSlop from the down
			// point. With slop 8, the radius is 16, so a move of dx 10 and dy 12 gives 244 < 256
			// and is ignored, while dx 12 and dy 12 gives 288 and starts the drag.
			if (Math.pow(dx, 2) + Math.pow(dy, 2) < Math.pow(touchSlop * 2, 2)){
				return;
			}
			int direction = LinearLayoutManager.HORIZONTAL;
			boolean reversed = false;
			// A tie (dx equal to dy) picks VERTICAL. A move toward smaller x or y sets reversed.
			if (dx > dy){
				direction = LinearLayoutManager.HORIZONTAL;
			} else {
				direction = LinearLayoutManager.VERTICAL;
			}
			if (direction == LinearLayoutManager.HORIZONTAL){
				float dx2 = x - origin.x;
				if (dx2 < 0){
					reversed = true;
				}
			} else {
				float dy2 = y - origin.y;
				if (dy2 < 0){
					reversed = true;
				}
			}
			int start = 0;
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			if (direction == LinearLayoutManager.HORIZONTAL){
				// Distance from the edge that the drag moves away from. With width 1080, a
				// reversed horizontal drag at x 900 gives 180.
				start = (reversed) ? dm.widthPixels - (int)x : (int)x;
			} else {
				start = (reversed) ? dm.heightPixels - (int)y : (int)y;
			}
			int threshold = 0;
			if (direction == LinearLayoutManager.HORIZONTAL){
				// A horizontal drag gets its threshold lineOffset above the finger, clamped at 0. A
				// vertical drag gets it lineOffset toward the screen's horizontal center.
				threshold = (int)y - lineOffset;
				if (threshold < 0)
					threshold = 0;
			} else {
				// Example: with width 1080, x 1000 lies right of 540, so side is -1; a lineOffset
				// of 100 then gives threshold 900.
				int side = (x > (dm.widthPixels / 2)) ? -1 : 1;
				threshold = (int)x + (side * lineOffset);
			}
			overlay.showPage(p, direction, threshold, reversed, start);
			s.moved = true;
			s.direction = direction;
			s.reversed = reversed;
			
			// Overlay y is the raw y minus topOffset, clamped at 0.
			float scrollY = y - topOffset;
			if (scrollY < 0)
				scrollY = 0;
			moveOverlay(x, scrollY);
			moveCount ++;
		} else {
			//try to run item selection logic
			if (s.bounds == null){
				s.bounds = overlay.getBounds();
				if (s.bounds == null)
					return;
			}
			float scrollY = y - topOffset;
			if (scrollY < 0)
				scrollY = 0;
			boolean inside = false;
			// Horizontal lists are tested with the offset scrollY, vertical lists with the raw y.
			if (s.direction == LinearLayoutManager.HORIZONTAL){
				inside = s.bounds.contains((int)x, (int)scrollY);
			} else {
				inside = s.bounds.contains((int)x, (int)y);
			}
			int scroll = 0;
			// Inside the list, scrolling stops. The item under the finger is highlighted;
			// otherwise the cursor moves and the selection clears.
			if (inside){
				s.setScrollDirection(0);
				PageItem item = findItemAt(items, x, scrollY, s.direction);
				if (item != null){
					selectItem(item);
				} else {
					moveOverlay(x, scrollY);
				}
				setCurrentPoint(new PointF(x, y));
			} else {
				boolean onEdge = false;
				if (s.direction == LinearLayoutManager.HORIZONTAL){
					// A finger past the far edge in the drag direction scrolls at 2, and past the
					// near edge at -2. For example, with a horizontal drag, not reversed,
					// bounds.right 800 and x 850, scroll becomes 2.
					onEdge = s.reversed ? x < s.bounds.left : x > s.bounds.right;
				} else {
					onEdge = s.reversed ? y < s.bounds.top : y > s.bounds.bottom;
				}
				if (onEdge){
					scroll = 2;
				} else {
					onEdge = false;
					if (s.direction == LinearLayoutManager.HORIZONTAL){
						onEdge = s.reversed ? x > s.bounds.right : x < s.bounds.left;
					} else {
						onEdge = s.reversed ? y > s.bounds.bottom : y < s.bounds.top;
					}
					if (onEdge)
						scroll = -2;
				}
				
				// Outside the list but not past either edge along the axis, each movement of more
				// than touchSlop since currentPoint scrolls one step. The sign follows the
				// movement along the axis and flips when reversed. Not reversed, x moving from 300
				// to 320 with slop 8 gives 1.
				if (!inside && scroll == 0){
					PointF pf = getCurrentPoint();
					float dx = Math.abs(x - pf.x);
					float dy = Math.abs(y - pf.y);
					if (Math.pow(dx, 2) + Math.pow(dy, 2) > Math.pow(touchSlop, 2)){
						if (s.direction == LinearLayoutManager.HORIZONTAL){
							float offset = x - pf.x;
							if (s.reversed){
								scroll = offset > 0 ? -1 : 1;
							} else {
								scroll = offset > 0 ? 1 : -1;
							}
							setCurrentPoint(new PointF(x, y));
						} else {
							float offset = y - pf.y;
							if (s.reversed){
								scroll = offset > 0 ? -1 : 1;
							} else {
								scroll = offset > 0 ? 1 : -1;
							}
							setCurrentPoint(new PointF(x, y));
						}
					}
				} else {//do not move
					// Reached when an edge set scroll to ±2; the point still updates, so later
					// steps measure from here.
					setCurrentPoint(new PointF(x, y));
				}
				// Writing only on a change avoids repeated scroll calls while the finger holds
				// still.
				if (scroll != 0 && scroll != s.scrollDirection){
					s.setScrollDirection(scroll);
				}
				moveOverlay(x, scrollY);
			}
		}
	}
	
	/**
	 * Stops scrolling but keeps pageState, so a new DOWN moves on to the next page.
	 */
	private void endTouch(){
		touching = false;
		if (pageState != null)
			pageState.setScrollDirection(0);
	}
	
	private void setCurrentPoint(PointF p){
		currentPoint = p;
	}
	
	private void selectItem(PageItem item) {
		setSelectedItem(item);
		overlay.highlightItem(item);
	}

	private void moveOverlay(float x, float y) {
		setSelectedItem(null);
		overlay.moveTo(x, y);
	}
	
	/**
	 * Position where the touch started.
	 */
	private PointF getDownPoint() {
		return downPoint;
	}

	/**
	 * Only stored in fullscreen mode; otherwise the selection stays as it was.
	 */
	private void setSelectedItem(PageItem selectedItem) {
		if (fullscreen)
			this.selectedItem = selectedItem;
	}

	private PageItem getSelectedItem() {
		return (!fullscreen) ? null : selectedItem;
	}

	private PointF getCurrentPoint() {
		return currentPoint == null ? getDownPoint() : currentPoint;
	}
	
	/**
	 * Items with a target id above zero do nothing here, since they open a page through
	 * ItemSelection instead. Otherwise the item is launched, and its index is searched first in
	 * the drag's page, then in the selection's page, staying -1 if neither has it. The duration
	 * since downTime is reported, and then everything resets.
	 */
	void onItemReleased(PageItem item){
		if (item.getTargetId() <= 0){
			item.launch(context);
			if (!testMode){
				if(this.downTime != 0){
					long end = System.currentTimeMillis();
					long work = end - downTime;
					downTime = 0;
					int index = -1;
					if(pageState != null){
						Page page = pageState.getPage();
						List<PageItem> items1 = page.getItems();
						if(items1 != null){
							for(int i= 0; i < items1.size();i++){
								PageItem item1 = items1.get(i);
								if(item1.equals(item)){
									index = i;
									break;
								}
							}
						}
					}
					
					if(index == -1 && itemSelection != null){
						PageState itemPageState = itemSelection.getPageState();
						if(itemPageState != null){
							Page page1 = itemPageState.getPage();
							List<PageItem> items2 = page1.getItems();
							if(items2 != null){
								for(int i= 0; i < items2.size();i++){
									PageItem item1 = items2.get(i);
									if(item1.equals(item)){
										index = i;
										break;
									}
								}
							}
						}
					}
					AnalyticsTracker.getInstance(context).trackWork(item, index, work, moveCount);
				}
			}
			reset();
		}
	}
	
	@Override
	public void reset(){
		this.pageState = null;
		this.itemSelection = null;
		if(overlay != null){
			overlay.hide();
		}
		downTime = 0;
		moveCount = 0;
	}
	
	@Override
	public void dispatchEvent(MotionEvent e) {
		try{
			if(downTime == 0){
				downTime = System.currentTimeMillis();
			}
			float x = e.getRawX();
			float y = e.getRawY();
			switch(e.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// DOWN is ignored while an item selection exists or a touch is already in
				// progress.
				if(itemSelection != null){
					//ignore
				} else if (!touching){
					startTouch(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// With an item selection, MOVE drives the drag page while touching, otherwise the
				// selection's target page. When that target page is null, the event is dropped.
				if(itemSelection != null){
					if(touching){
						handleMove(pageState, x, y);
					}else{
						PageState isPageState = itemSelection.getPageState();
						if(isPageState != null){
							if(isPageState != null){
								handleMove(isPageState, x, y);
							}
						}
					}
				}else if(!touching){
					//create touch but missed event ACTION_DOWN
					startTouch(x, y);
					handleMove(pageState, x, y);
				}else{
					handleMove(pageState, x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
				// On UP, the drag stops, the selection's scrolling stops and the selection clears.
				// Then the highlight is removed, and a selected item (fullscreen mode only) is
				// released.
				if (touching){
					endTouch();
				}
				if(itemSelection != null){
					PageState isPageState = itemSelection.getPageState();
					if(isPageState != null){
						isPageState.setScrollDirection(0);
					}
					itemSelection = null;
				}
				PageItem item = getSelectedItem();
				overlay.highlightItem(null);
				if (item != null){
					onItemReleased(item);
					setSelectedItem(null);
				}
				break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			AnalyticsTracker.getInstance(context).trackException(ex);
			reset();
		}
	}
	
	@Override
	public void setDisplayInfo(ScreenConfig s) {
		// Values are copied once, so later config changes are seen only after another call.
		config = s;
		fullscreen = config.isFullscreen();
		topOffset = config.getTopOffset();
		lineOffset = config.getLineOffset();
	}

	/**
	 * One listener instance, handed to the overlay in setOverlay.
	 */
	private SelectionListener callbacks = new GestureCallbacks(this);
	
	/**
	 * Registers this handler and the callbacks with the overlay. WindowOverlay stores them for the
	 * content it creates in show(), so this must run before the first touch.
	 */
	public void setOverlay(Overlay overlay)
	{
		this.overlay = overlay;
		overlay.setTouchHandler(this);
		overlay.setSelectionListener(callbacks);
	}
}
