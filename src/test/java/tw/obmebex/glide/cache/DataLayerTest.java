/*
 * Tests the store layer against Robolectric's SQLite and shared preferences. Each test drops the
 * store singletons first, so StoreProvider.getInstance returns stores bound to that test's
 * application. The helpers build buttons, lines and plain bitmaps. The tests store and reload
 * lines, then check renumbering and hiding, the per-mode limit on new lines, the live page source,
 * settings clamping and persistence, readiness, the two edge-rule lists, and the upgrade of a
 * version-2 database file.
 */
package tw.obmebex.glide.cache;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.obmebex.glide.SingletonReset;
import tw.obmebex.glide.shortcut.ChineseLaunchItem;
import tw.obmebex.glide.shortcut.EnglishLaunchItem;
import tw.obmebex.glide.shortcut.UsdImageItem;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.system.model.ScreenConfig;
import tw.obmebex.toolkit.image.BitmapLoader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Application app;
    private StoreProvider stores;

    @Before
    public void setUp() {
        SingletonReset.resetStores();
        app = RuntimeEnvironment.getApplication();
        stores = StoreProvider.getInstance(app);
    }

    /**
     * The app flag picks the launch item type, which sets the title: a ChineseLaunchItem titles
     * "Open Mail" and an EnglishLaunchItem titles "Shortcut Camera". Either one launches a VIEW
     * intent aimed at package pkg.label.
     */
    private GlideButton button(Bitmap bitmap, String label, boolean app) {
        GlideButton button = GlideButton.createDefault(this.app);
        button.setBitmap(bitmap);
        String uri = new Intent(Intent.ACTION_VIEW).setPackage("pkg." + label).toUri(0);
        button.setLaunchItem(app ? new ChineseLaunchItem(uri, label) : new EnglishLaunchItem(uri, label));
        return button;
    }

    /**
     * With no buttons given, the line is empty, and addPage throws IllegalArgumentException for
     * it.
     */
    private ListingEntry line(String colour, GlideButton... buttons) {
        LineItem page = LineItem.createDefault(app);
        page.setColor(colour);
        page.setItems(new ArrayList<PageItem>(Arrays.asList(buttons)));
        ListingEntry entry = new ListingEntry();
        entry.setPage(page);
        return entry;
    }

    private static Bitmap bitmap(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    @Test
    public void aLineWithTwoButtonsIsStoredAndLoadedBack() {
        String iconPath = app.getFilesDir() + "/stored.png";
        BitmapLoader.save(bitmap(Color.BLUE), iconPath, Bitmap.CompressFormat.PNG);
        // This button has no bitmap, only an icon record pointing at the PNG written above.
        // Reading back a blue pixel shows the bitmap was loaded from that file.
        GlideButton stored = button(null, "Camera", false);
        stored.setIconRecord(new UsdImageItem(iconPath));
        PageRepository repository = stores.getEntryStore();
        repository.addPage(line("#FF0000", button(bitmap(Color.RED), "Mail", true), stored));

        List<ListingItem> pages = repository.getAllPages();
        assertEquals(1, pages.size());
        Page page = repository.loadPage(pages.get(0).getId()).getPage();
        assertEquals("#FF0000", page.getColor());
        List<PageItem> items = page.getItems();
        assertEquals(2, items.size());
        // The bitmaps come back from storage, not as the objects passed in, so their pixels are
        // compared.
        assertEquals(Color.RED, items.get(0).getBitmap().getPixel(0, 0));
        assertEquals(Color.BLUE, items.get(1).getBitmap().getPixel(0, 0));
        // A default button's size comes from the glide_button_size dimension.
        int size = (int) app.getResources().getDimension(tw.obmebex.listing.R.dimen.glide_button_size);
        assertEquals(size, items.get(0).getSize().x);
        assertEquals("Open Mail", items.get(0).getTitle(app));
        assertEquals("Shortcut Camera", items.get(1).getTitle(app));

        items.get(1).launch(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("pkg.Camera", started.getPackage());
        // Launching from the application context, which is not an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPageWithNoButtonsIsRefused() {
        stores.getEntryStore().addPage(line("#00FF00"));
    }

    @Test
    public void pagesAreRenumberedVisibleFirstAndTheModeLimitsNewLines() {
        PageRepository repository = stores.getEntryStore();
        Settings settings = stores.getIconStore();
        assertFalse(repository.hasVisiblePages());
        repository.addPage(line("#000001", button(bitmap(Color.RED), "a", true)));
        // An unpaid user without the startup flag (mode 1) keeps one line.
        repository.addPage(line("#000002", button(bitmap(Color.RED), "b", true)));
        assertEquals(1, repository.getAllPages().size());

        // Auto-save makes the mode -1 (see theModeFollowsAutoSaveAndTheStartupFlag), and three
        // lines are then stored.
        settings.setAutoSaveEnabled(true);
        repository.addPage(line("#000002", button(bitmap(Color.RED), "b", true)));
        repository.addPage(line("#000003", button(bitmap(Color.RED), "c", true)));
        List<ListingItem> pages = repository.getAllPages();
        assertEquals(3, pages.size());

        // Hide the first one: it goes after the visible ones.
        ListingItem hidden = pages.get(0);
        hidden.getPage().setIndex(-1);
        // reorderPages numbers the list positions 1, 2, 3 and the visible pages 0, 1. The hidden
        // page keeps -1 and moves after the visible ones.
        repository.reorderPages(pages);
        pages = repository.getAllPages();
        assertEquals(hidden.getId(), pages.get(2).getId());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, pages.get(i).getIndex());
            assertEquals(i < 2 ? i : -1, pages.get(i).getPage().getIndex());
        }
        assertTrue(repository.hasVisiblePages());

        // Removing the first visible line renumbers the rest. The remaining visible page becomes
        // 0, and the positions close up to 1 and 2.
        repository.removePage(pages.get(0));
        pages = repository.getAllPages();
        assertEquals(2, pages.size());
        assertEquals(0, pages.get(0).getPage().getIndex());
        assertEquals(1, pages.get(0).getIndex());
        assertEquals(2, pages.get(1).getIndex());

        repository.removePage(pages.get(0));
        // Only the hidden line is left, so no page counts as visible.
        assertFalse(repository.hasVisiblePages());
    }

    @Test
    public void thePageSourceGivesVisibleLinesOnly() {
        PageRepository repository = stores.getEntryStore();
        stores.getIconStore().setAutoSaveEnabled(true);
        repository.addPage(line("#000001", button(bitmap(Color.RED), "a", true)));
        repository.addPage(line("#000002", button(bitmap(Color.RED), "b", true)));
        List<ListingItem> pages = repository.getAllPages();
        // the first stored line hidden where it stands, before the visible one
        Page hidden = pages.get(0).getPage();
        hidden.setIndex(-1);
        // updateLines writes the page without reordering, so the hidden line stays stored first,
        // ahead of the visible one.
        ListingDatabase.getInstance(app).updateLines(Arrays.asList(hidden));
        ScreenConfig source = repository.getPageSource();
        // The current page is the first visible line, skipping the hidden one stored before it.
        assertEquals(pages.get(1).getPage().getColor(), source.getCurrentPage().getColor());

        Page other = pages.get(1).getPage();
        other.setIndex(-1);
        ListingDatabase.getInstance(app).updateLines(Arrays.asList(other));
        // The source was taken before this update, yet it returns null now. It reads the stored
        // lines when asked, not a copy made when it was created.
        assertNull(source.getPage(1));
    }

    @Test
    public void settingsClampPersistAndDefault() {
        Settings settings = stores.getIconStore();
        // Defaults are opacity 192 and line length 320.
        assertEquals(192, settings.getOpacity());
        assertEquals(320, settings.getLineLength());
        settings.setOpacity(300);
        settings.setLineLength(40);
        assertEquals(255, settings.getOpacity());
        // Setters clamp their input: opacity to 0 to 255, line length to 80 to 480. For example,
        // 40 becomes 80 and 999 becomes 480.
        assertEquals(80, settings.getLineLength());
        settings.setOpacity(-5);
        settings.setLineLength(999);
        assertEquals(0, settings.getOpacity());
        assertEquals(480, settings.getLineLength());

        assertTrue(settings.isShowStatusEnabled());
        assertFalse(settings.isAutoBoostEnabled());
        assertTrue(settings.isVibrateEnabled());
        assertFalse(settings.isAutoSaveEnabled());
        settings.setShowStatusEnabled(false);
        settings.setAutoBoostEnabled(true);
        settings.setVibrateEnabled(false);
        // Dropping the singletons makes the next store read the values back from storage, proving
        // they were written.
        SingletonReset.resetStores();
        settings = StoreProvider.getInstance(app).getIconStore();
        assertFalse(settings.isShowStatusEnabled());
        assertTrue(settings.isAutoBoostEnabled());
        assertFalse(settings.isVibrateEnabled());
        assertEquals(0, settings.getOpacity());
        assertFalse(settings.getPlacement().vibrate);
        // getPlacement reflects the stored vibrate flag and line length.
        assertEquals(480, settings.getPlacement().lineLength);
    }

    @Test
    public void theModeFollowsAutoSaveAndTheStartupFlag() {
        Settings settings = stores.getIconStore();
        // The default mode is 1. The startup flag makes it 2, and auto-save makes it -1 whatever
        // the flag says. Turning auto-save off again returns to 2.
        assertEquals(1, settings.getMode());
        settings.setStartupFlag(true);
        assertEquals(2, settings.getMode());
        settings.setAutoSaveEnabled(true);
        assertEquals(-1, settings.getMode());
        settings.setAutoSaveEnabled(false);
        assertEquals(2, settings.getMode());
    }

    @Test
    public void readyNeedsTheSwitchAVisibleLineAndAnEdgeRule() {
        Settings settings = stores.getIconStore();
        settings.setGlideEnabled(true);
        assertFalse(settings.isReady());
        stores.getEntryStore().addPage(line("#000001", button(bitmap(Color.RED), "a", true)));
        assertFalse(settings.isReady());
        stores.getListStore().setLandscapeRules(rules(2));
        assertTrue(settings.isReady());
        settings.setGlideEnabled(false);
        assertFalse(settings.isReady());
    }

    private static List<EdgeRule> rules(int source) {
        List<EdgeRule> rules = new ArrayList<>();
        // The rule's y is 100 times source, so rules(3) reads back with y 300.
        rules.add(new EdgeRuleImpl(source, 4, Gravity.TOP | Gravity.LEFT, 0, 100 * source, 20, 200));
        return rules;
    }

    @Test
    public void thePortraitAndLandscapeListsKeepTheirOwnRules() {
        GroupStore store = stores.getListStore();
        List<EdgeRule> portrait = rules(1);
        portrait.add(new EdgeRuleImpl(1, 6, Gravity.BOTTOM | Gravity.LEFT, 30, 0, 300, 25));
        store.setPortraitRules(portrait);
        store.setLandscapeRules(rules(2));
        // Setting the landscape list again replaces it rather than adding to it: one rule, with y
        // 300.
        store.setLandscapeRules(rules(3));

        List<EdgeRule> read = store.getPortraitRules();
        assertEquals(2, read.size());
        EdgeRule bottom = read.get(1);
        assertEquals(6, bottom.getDirection());
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, bottom.getGravity());
        assertEquals(30, bottom.getLeft());
        assertEquals(0, bottom.getTop());
        assertEquals(300, bottom.getWidth());
        assertEquals(25, bottom.getHeight());
        read = store.getLandscapeRules();
        assertEquals(1, read.size());
        assertEquals(300, read.get(0).getY());
        // hasEdgeRules holds while either list has a rule, and turns false once both are emptied.
        assertTrue(stores.getEntryStore().hasEdgeRules());
        store.setPortraitRules(new ArrayList<EdgeRule>());
        store.setLandscapeRules(new ArrayList<EdgeRule>());
        assertFalse(stores.getEntryStore().hasEdgeRules());
    }

    @Test
    public void aVersionTwoDatabaseIsUpgraded() {
        // Builds a version-2 file by hand at the path the store opens: two tables, with one row in
        // bct.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("glide.sqlite"), null);
        old.execSQL("create table cuta ( _id INTEGER PRIMARY KEY AUTOINCREMENT, led INTEGER NOT NULL DEFAULT 0, adt INTEGER NOT NULL DEFAULT 0 )");
        old.execSQL("create table bct ( _id INTEGER PRIMARY KEY AUTOINCREMENT, icd INTEGER NOT NULL DEFAULT 0 )");
        old.execSQL("insert into bct (icd) values (0)");
        old.setVersion(2);
        old.close();

        // Reaching the pages opens the database through the store, which upgrades the file from
        // version 2 to 3. The existing rows yield no pages.
        assertTrue(stores.getEntryStore().getAllPages().isEmpty());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("glide.sqlite").getPath(), null, 0);
        assertEquals(3, db.getVersion());
        // The query only succeeds if the upgrade added the columns it names. Its single row is the
        // one bct row, since cuta has none.
        Cursor cursor = db.rawQuery("select gx from bct union all select mntx from cuta", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("", cursor.getString(0));
        assertEquals(1, cursor.getCount());
        cursor.close();
        db.close();
    }

}
