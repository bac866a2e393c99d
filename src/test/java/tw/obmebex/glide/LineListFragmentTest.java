/*
 * Exercises LineListFragment inside MainActivity: lines are seeded into the entry store, the
 * fragment is pushed onto the main container, and the tests read rows, title and stored indices
 * back. Rows are two dividers. Visible lines (index 0 and up) sit between them and hidden lines
 * (index -1) come after the second. Each line row shows a number and one circle per button.
 * Leaving the screen saves any reordering, and the fragment also changes the upgrade flag in
 * Settings depending on purchase results, which is why setUp turns that flag on first.
 */
package tw.obmebex.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.buttonlist.LineListFragment;
import tw.obmebex.glide.cache.GlideButton;
import tw.obmebex.glide.cache.LineItem;
import tw.obmebex.glide.cache.ListingEntry;
import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.cache.PageRepository;
import tw.obmebex.glide.cache.Settings;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;

@RunWith(RobolectricTestRunner.class)
public class LineListFragmentTest {

    /**
     * Purchase payload sent back in activity results; the tests send it under request codes 8 and
     * 9.
     */
    private static final String PAID = "{\"productId\":\"upgrade_listing\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private PageRepository store;
    private Settings settings;

    @Before
    public void setUp() {
        SingletonReset.resetStores();
        Application app = RuntimeEnvironment.getApplication();
        // The activity is started with the package's launch intent, as the launcher would start
        // it.
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        // Both stores are fetched after the reset, so they are the new singleton instances.
        store = StoreProvider.getInstance(activity).getEntryStore();
        settings = StoreProvider.getInstance(activity).getIconStore();
        // Unlimited lines while the test stores them; opening the screen revokes it (unpaid).
        settings.setAutoSaveEnabled(true);
    }

    /** An index of -1 hides the line; visible lines are ordered by index. */
    private ListingItem addLine(int color, int buttons, int index) {
        LineItem line = LineItem.createDefault(activity);
        // Masks off alpha before formatting, so Color.RED (0xFFFF0000) is stored as "#FF0000" with
        // exactly six hex digits.
        line.setColor(String.format("#%06X", color & 0xFFFFFF));
        line.setIndex(index);
        List<PageItem> items = new ArrayList<>();
        for (int i = 0; i < buttons; i++) {
            GlideButton button = GlideButton.createDefault(activity);
            button.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            items.add(button);
        }
        line.setItems(items);
        ListingEntry entry = new ListingEntry();
        entry.setPage(line);
        // The entry wrapping the line is what gets stored, returned and later looked up by id.
        store.addPage(entry);
        return entry;
    }

    /** Shows the screen as the main screen's line row does. */
    private LineListFragment open() {
        LineListFragment fragment = new LineListFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
        // Runs the commit now, so the fragment's views exist when the method returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private void idle() {
        // Advances one second of main-looper time so that posted and delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private DragSortListView list() {
        return (DragSortListView) activity.findViewById(R.id.list);
    }

    private String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Searches every page in the store by id and returns null when the entry has been removed.
     */
    private ListingItem stored(long id) {
        for (ListingItem item : store.getAllPages()) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /** A row as "divider text" or "index:visible circles". */
    private String row(View wrapper) {
        // Each list item wraps the row as its first child. A row without the circle number is read
        // as a divider.
        View row = ((ViewGroup) wrapper).getChildAt(0);
        TextView index = (TextView) row.findViewById(R.id.circle_index);
        if (index == null) {
            return ((TextView) row.findViewById(R.id.text)).getText().toString();
        }
        ViewGroup circles = (ViewGroup) row.findViewById(R.id.circles);
        int shown = 0;
        for (int i = 0; i < circles.getChildCount(); i++) {
            // Counts only visible circles, so a line with 2 buttons reads as "n:2" however many
            // circle views the row holds.
            shown += circles.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return index.getText() + ":" + shown;
    }

    @Test
    public void listShowsVisibleLinesThenOthers() {
        addLine(Color.RED, 2, 0);
        addLine(Color.BLUE, 1, 1);
        // Index -1 hides the green line, so it is listed after the Others divider.
        addLine(Color.GREEN, 1, -1);
        open();
        idle();

        DragSortListView list = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(row(list.getChildAt(i)));
        }
        // Numbering continues across the divider: the shown lines are 1 and 2, and the hidden line
        // is 3.
        assertEquals("[Shown lines, 1:2, 2:1, Others, 3:1]", rows.toString());
        TextView firstIndex = (TextView) list.getChildAt(1).findViewById(R.id.circle_index);
        // A line's number is drawn in the line's own colour.
        assertEquals(Color.RED, firstIndex.getCurrentTextColor());
    }

    @Test
    public void headerFollowsUpgradeThenStartupFlag() {
        open();
        // The upgrade flag set in setUp is still on at this point, which gives the plain title.
        assertEquals("Lines", title());
        // The unpaid upgrade is revoked once the store answers.
        idle();
        open();
        // With the flag revoked and no startup flag, the title is empty. Each check reopens the
        // fragment before reading the title.
        assertEquals("", title());
        settings.setStartupFlag(true);
        open();
        assertEquals("Lines (limited)", title());
    }

    @Test
    public void tappingLineOrAddOpensButtonEditor() {
        ListingItem line = addLine(Color.RED, 1, 0);
        open();
        idle();

        // Position 1 is the first line, because position 0 is the divider.
        list().performItemClick(list().getChildAt(1), 1, 1);
        idle();
        // The editor gets the tapped entry's id under "xda"; the add button passes 0 there.
        assertEquals(line.getId(), shown().getArguments().getLong("xda"));

        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals(0L, shown().getArguments().getLong("xda"));
    }

    @Test
    public void tappingDividerDoesNothing() {
        addLine(Color.RED, 1, 0);
        LineListFragment fragment = open();
        idle();

        // Position 0 is the top divider, so the same fragment stays shown.
        list().performItemClick(list().getChildAt(0), 0, 0);
        idle();
        assertSame(fragment, shown());
    }

    @Test
    public void dragRenumbersHidesAndSavesOnLeavingAndRemoveDeletes() {
        ListingItem a = addLine(Color.RED, 1, 0);
        ListingItem b = addLine(Color.BLUE, 1, 1);
        open();
        idle();

        // Rows: continues, A, B, others. A goes below "others".
        list().moveItem(1, 3);
        // Pausing saves the new order. B is now the first visible line, so it gets entry index 1
        // and page index 0. A is below Others, so it gets entry index 2 and page index -1, which
        // hides it.
        controller.pause();
        assertEquals(1, stored(b.getId()).getIndex());
        assertEquals(0, stored(b.getId()).getPage().getIndex());
        assertEquals(2, stored(a.getId()).getIndex());
        assertEquals(-1, stored(a.getId()).getPage().getIndex());

        controller.resume();
        // Rows now: continues, B, others, A.
        list().removeItem(1);
        // The removal deletes the entry from the store, leaving only A.
        idle();
        List<ListingItem> left = store.getAllPages();
        assertEquals(1, left.size());
        assertEquals(a.getId(), left.get(0).getId());
    }

    @Test
    public void dropAboveContinuesChangesAndSavesNothing() {
        ListingItem a = addLine(Color.RED, 1, 0);
        ListingItem b = addLine(Color.BLUE, 1, 1);
        open();
        idle();

        // Drops B at position 0, above the top divider. The saved entry indices stay A 1 and B 2,
        // the original order.
        list().moveItem(2, 0);
        controller.pause();
        assertEquals(1, stored(a.getId()).getIndex());
        assertEquals(2, stored(b.getId()).getIndex());
    }

    @Test
    public void openingRevokesUnpaidUpgradeAndKeepsPaidOne() {
        open();
        idle();
        // Opening the screen with no purchase on record clears the upgrade flag once the looper
        // runs.
        assertFalse(settings.isAutoSaveEnabled());

        settings.setAutoSaveEnabled(true);
        LineListFragment fragment = open();
        // A result under request code 8 that carries the payload keeps the flag on.
        fragment.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", PAID));
        idle();
        assertTrue(settings.isAutoSaveEnabled());
    }

    @Test
    public void purchaseUnderOtherRequestCodeIsIgnored() {
        LineListFragment fragment = open();
        // The same payload under request code 9 is not accepted, so the flag set in setUp is still
        // revoked.
        fragment.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", PAID));
        idle();
        assertFalse(settings.isAutoSaveEnabled());
    }
}
