/*
 * Runs MainActivity from its launcher intent and checks the main menu rows, the left menu's routes
 * to the settings, advanced and about screens, and how MainService starts and stops around pause
 * and resume. State lives in the singleton stores. They are reset before each test and otherwise
 * shared by every activity the test starts, so seeding a line and a rule with storeLineAndRule()
 * decides what the rows show. Helpers find views and fragments, tap the toolbar's navigation icon,
 * and send keys directly to seek bars.
 */
package tw.obmebex.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tw.obmebex.glide.buttonlist.AdvancedMenuFragment;
import tw.obmebex.glide.buttonlist.ButtonListFragment;
import tw.obmebex.glide.buttonlist.LeftMenuDialog;
import tw.obmebex.glide.buttonlist.LineListFragment;
import tw.obmebex.glide.buttonlist.MainMenuFragment;
import tw.obmebex.glide.buttonlist.SettingsMenuFragment;
import tw.obmebex.glide.cache.EdgeRule;
import tw.obmebex.glide.cache.EdgeRuleImpl;
import tw.obmebex.glide.cache.GlideButton;
import tw.obmebex.glide.cache.LineItem;
import tw.obmebex.glide.cache.ListingEntry;
import tw.obmebex.glide.cache.Settings;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.shortcut.ChineseLaunchItem;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.dialog.InfoDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private StoreProvider stores;
    /**
     * Set by start() and used to pause, resume or destroy the last activity it created.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Clears the stores so each test starts with no lines, no rules and fresh settings.
        SingletonReset.resetStores();
        app = RuntimeEnvironment.getApplication();
        stores = StoreProvider.getInstance(app);
    }

    /** Starts the manifest's launcher activity as the launcher does. */
    private MainActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void storeLineAndRule() {
        GlideButton button = GlideButton.createDefault(app);
        button.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The launch item wraps an intent URI for package pkg.a, so the button has something to
        // open.
        button.setLaunchItem(new ChineseLaunchItem(
                new Intent(Intent.ACTION_VIEW).setPackage("pkg.a").toUri(0), "a"));
        LineItem page = LineItem.createDefault(app);
        page.setItems(new ArrayList<PageItem>(Collections.singletonList(button)));
        ListingEntry entry = new ListingEntry();
        entry.setPage(page);
        stores.getEntryStore().addPage(entry);
        List<EdgeRule> rules = new ArrayList<>();
        // One left-edge rule (direction 4) with top-left gravity, 20 wide and 200 tall at y 100.
        rules.add(new EdgeRuleImpl(1, 4, Gravity.TOP | Gravity.LEFT, 0, 100, 20, 200));
        stores.getListStore().setPortraitRules(rules);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the navigation icon of the toolbar on screen. */
    private static void tapNavigation(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton among the toolbar's direct children; the navigation icon is
            // expected to be one of them.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static void openFromLeftMenu(MainActivity activity, int row) {
        tapNavigation(activity);
        LeftMenuDialog menu = null;
        // Takes the last LeftMenuDialog among the attached fragments. If the tap opened none, menu
        // stays null and the next line throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LeftMenuDialog) {
                menu = (LeftMenuDialog) fragment;
            }
        }
        menu.getView().findViewById(row).performClick();
        idle();
    }

    private static void key(SeekBar seekBar, int keyCode) {
        // Calls onKeyDown directly, so the bar needs no focus and moves by its key increment.
        seekBar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void theRowsFollowTheStoreAndTheSwitchStoresTheGlideMode() {
        MainActivity activity = start();
        assertEquals("Set up", text(activity, R.id.menu_line_btn));
        assertEquals("Set up", text(activity, R.id.menu_trigger_btn));
        assertTrue(activity.findViewById(R.id.menu_line_bold).isEnabled());
        assertFalse(activity.findViewById(R.id.switcher).isEnabled());

        storeLineAndRule();
        // The store changed after start, so the activity goes through pause and resume before the
        // rows show the new state.
        controller.pause().resume();
        idle();
        assertEquals("Ready", text(activity, R.id.menu_line_btn));
        assertEquals("Ready", text(activity, R.id.menu_trigger_btn));
        assertFalse(activity.findViewById(R.id.menu_trigger_bold).isEnabled());
        View switcher = activity.findViewById(R.id.switcher);
        assertTrue(switcher.isEnabled());
        // Having a line and a rule enables the switch, but does not turn glide on by itself.
        assertFalse(stores.getIconStore().isReady());

        switcher.performClick();
        assertTrue(stores.getIconStore().isReady());
        // Turning glide on is confirmed with exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theRowsOpenTheirEditorsAndASecondTapWithinASecondDoesNothing() {
        MainActivity activity = start();
        View trigger = activity.findViewById(R.id.menu_trigger);
        trigger.performClick();
        // The second tap comes at once, inside the one-second window, so only one start is
        // recorded.
        trigger.performClick();
        assertEquals(EdgeEditorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Waits out the second so the next row tap is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.menu_line).performClick();
        idle();
        // Mode 1 with no line: the button editor for a new line.
        assertTrue(shown(activity) instanceof ButtonListFragment);
    }

    @Test
    public void withLinesAndTheStartupFlagTheLineRowOpensTheLineList() {
        storeLineAndRule();
        stores.getIconStore().setStartupFlag(true);
        MainActivity activity = start();
        activity.findViewById(R.id.menu_line).performClick();
        idle();
        // With a stored line and the startup flag, the line row opens the list of lines instead of
        // the button editor.
        assertTrue(shown(activity) instanceof LineListFragment);
    }

    @Test
    public void theLeftMenuOpensSettingsAdvancedAndAbout() {
        MainActivity activity = start();
        openFromLeftMenu(activity, R.id.menu_setting);
        assertTrue(shown(activity) instanceof SettingsMenuFragment);
        tapNavigation(activity);
        // Tapping the navigation icon on a sub-screen returns to the main menu.
        assertTrue(shown(activity) instanceof MainMenuFragment);

        openFromLeftMenu(activity, R.id.menu_advanced);
        assertTrue(shown(activity) instanceof AdvancedMenuFragment);
        tapNavigation(activity);
        assertTrue(shown(activity) instanceof MainMenuFragment);

        openFromLeftMenu(activity, R.id.menu_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        // About opens the store page for this app's package through a market URI.
        assertEquals("market://details?id=" + app.getPackageName(), about.getDataString());
    }

    @Test
    public void settingsShowAndStoreEachValue() {
        Settings settings = stores.getIconStore();
        // These values are stored before start, so the settings screen shows them: auto boost on,
        // opacity 100, line length 200.
        settings.setAutoBoostEnabled(true);
        settings.setOpacity(100);
        settings.setLineLength(200);
        MainActivity activity = start();
        openFromLeftMenu(activity, R.id.menu_setting);

        CheckBox showStatus = activity.findViewById(R.id.check_show_status);
        CheckBox autoBoost = activity.findViewById(R.id.check_auto_boost);
        CheckBox feedback = activity.findViewById(R.id.check_glide_feedback);
        // The show-status and feedback boxes start checked even though this test does not set
        // them.
        assertTrue(showStatus.isChecked() && autoBoost.isChecked() && feedback.isChecked());
        showStatus.performClick();
        autoBoost.performClick();
        feedback.performClick();
        assertFalse(settings.isShowStatusEnabled());
        assertFalse(settings.isAutoBoostEnabled());
        // The feedback box is stored as the vibrate setting.
        assertFalse(settings.isVibrateEnabled());

        SeekBar alpha = activity.findViewById(R.id.seek_glide_alpha);
        View swatch = activity.findViewById(R.id.shape_glide_alpha);
        assertEquals(255, alpha.getMax());
        assertEquals(100, alpha.getProgress());
        // The swatch is black with the stored opacity as its alpha, here 100.
        assertEquals(Color.argb(100, 0, 0, 0), ((ColorDrawable) swatch.getBackground()).getColor());
        key(alpha, KeyEvent.KEYCODE_DPAD_RIGHT);
        int opacity = alpha.getProgress();
        assertTrue(opacity > 100);
        // The stored opacity and the swatch both follow the bar's new value, whatever step one key
        // press makes.
        assertEquals(opacity, settings.getOpacity());
        assertEquals(Color.argb(opacity, 0, 0, 0), ((ColorDrawable) swatch.getBackground()).getColor());

        SeekBar length = activity.findViewById(R.id.seek_move_speed);
        // 200 rounds half up to step 3.
        assertEquals(3, length.getProgress());
        for (int i = 0; i < 3; i++) {
            // Three left presses take the bar from step 3 to 0.
            key(length, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        // Step 0 snaps back to 1.
        assertEquals(1, length.getProgress());
        assertEquals(80, settings.getLineLength());
        key(length, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each step is worth 80, so step 1 stores 80 and one press right stores the new progress
        // times 80.
        assertEquals(length.getProgress() * 80, settings.getLineLength());
    }

    @Test
    public void advancedFollowsTheUpgradeFlagBuyStaysUnpaidAndALikeStoresTheStartupFlag() {
        MainActivity activity = start();
        openFromLeftMenu(activity, R.id.menu_advanced);
        assertEquals("Upgrade", text(activity, R.id.info_buy));
        ImageView buy = activity.findViewById(R.id.btn_buy);
        // The unpaid state shows the lock icon, checked through the resource the drawable was
        // created from.
        assertEquals(R.drawable.ic_lock, shadowOf(buy.getDrawable()).getCreatedFromResId());

        buy.performClick();
        idle();
        // Tapping buy and running the looper leaves the upgrade flag off.
        assertFalse(stores.getIconStore().isAutoSaveEnabled());

        Fragment advanced = shown(activity);
        // A result under request code 64209 with no data sets the startup flag.
        advanced.onActivityResult(64209, Activity.RESULT_OK, null);
        assertTrue(stores.getIconStore().isStartupFlag());

        // The flag is set from outside the screen, so the screen is left and reopened before its
        // text and icon are checked.
        stores.getIconStore().setAutoSaveEnabled(true);
        tapNavigation(activity);
        openFromLeftMenu(activity, R.id.menu_advanced);
        assertEquals("Upgraded", text(activity, R.id.info_buy));
        buy = activity.findViewById(R.id.btn_buy);
        assertEquals(R.drawable.ic_unlock, shadowOf(buy.getDrawable()).getCreatedFromResId());
    }

    private static int statements(MainActivity activity) {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Counts the InfoDialog fragments attached to the activity.
            if (fragment instanceof InfoDialog) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theStatementShowsOnlyOnTheFirstStart() {
        assertEquals(1, statements(start()));
        // The first activity is destroyed, but the stores keep the record that the statement was
        // shown, so the second start shows none.
        controller.pause().stop().destroy();
        assertEquals(0, statements(start()));
    }

    private int stops() {
        int count = 0;
        // Drains the recorded service stops, so each call counts only the stops since the last
        // drain.
        while (shadowOf(app).getNextStoppedService() != null) {
            count++;
        }
        return count;
    }

    @Test
    public void leavingStartsTheServiceWhenReadyAndComingBackStopsIt() {
        start();
        controller.pause();
        // With nothing set up, leaving the activity starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        controller.resume();

        storeLineAndRule();
        stores.getIconStore().setGlideEnabled(true);
        // Discards the stops recorded so far, so the counts below cover only this pause and
        // resume.
        stops();
        controller.pause();
        // With a line, a rule and glide enabled, leaving starts MainService and stops nothing.
        assertEquals(MainService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(0, stops());
        controller.resume();
        // Coming back stops the service exactly once.
        assertEquals(1, stops());
    }
}
