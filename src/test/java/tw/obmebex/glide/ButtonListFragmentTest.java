/*
 * Robolectric tests that drive ButtonListFragment inside MainActivity and check its rows, dialogs
 * and saved lines. Each test resets the stores, may store a line with storeLine, and then calls
 * open. open sets the activity, controller and fragment fields that list, buttons, menu, add and
 * answer rely on, so it has to run first. Actions go through real views, toolbar menu items and
 * the latest AlertDialog, and started activities are answered through the shadow activity. The
 * main looper is idled after each action so that posted work and fragment transactions finish
 * before anything is checked.
 */
package tw.obmebex.glide;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.pkmmte.view.CircularImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.buttonlist.ButtonListFragment;
import tw.obmebex.glide.buttonlist.IconListAdapter;
import tw.obmebex.glide.cache.GlideButton;
import tw.obmebex.glide.cache.LineItem;
import tw.obmebex.glide.cache.ListingEntry;
import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.cache.PageRepository;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.shortcut.ChineseLaunchItem;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ButtonListFragmentTest {

    private Application app;
    /**
     * Kept so that recreateShowsNoDialog can recreate the activity; open sets it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Kept to check isAdded after a commit or a delete closes the editor.
     */
    private ButtonListFragment fragment;

    @Before
    public void setUp() {
        // Runs before any store access in storeLine or open.
        SingletonReset.resetStores();
        app = RuntimeEnvironment.getApplication();
    }

    /** Shows the editor of the line with this id as MainActivity does: replaced in, on the back stack. */
    private void open(long id) {
        // The package's launch intent starts MainActivity as the launcher would; setup drives it
        // through create, start and resume and makes it visible.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        // The tests pass id 0 for a line that is not stored yet.
        fragment = (ButtonListFragment) ButtonListFragment.newInstance(id, null, null);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
        // commit is asynchronous, so the views are looked up only after the looper has run it.
        idle();
    }

    private static void idle() {
        // Runs the tasks now due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looked up through StoreProvider on each call rather than cached in a field.
     */
    private PageRepository store() {
        return StoreProvider.getInstance(app).getEntryStore();
    }

    private ListingItem storeLine(String name, String color, String... labels) {
        // One GlideButton per label, in argument order, so buttons().get(i) matches the i-th
        // label.
        List<PageItem> items = new ArrayList<>();
        for (String label : labels) {
            GlideButton button = GlideButton.createDefault(app);
            // Every button targets the same component a.b/.C and only the label differs, so the
            // tests tell buttons apart by title.
            button.setLaunchItem(new ChineseLaunchItem("#Intent;component=a.b/.C;end", label));
            // A real 48 by 48 bitmap, which existingLineShowsItsButtons expects back as a
            // BitmapDrawable icon.
            button.setBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
            items.add(button);
        }
        Page page = LineItem.createDefault(app);
        page.setColor(color);
        page.setItems(items);
        ListingEntry entry = new ListingEntry();
        entry.setPage(page);
        entry.setTitle(name);
        // Stored before open so the editor can load it by the id read from the returned entry.
        store().addPage(entry);
        return entry;
    }

    private DragSortListView list() {
        return (DragSortListView) activity.findViewById(R.id.list);
    }

    private List<PageItem> buttons() {
        // getInputAdapter gives the IconListAdapter that the fragment set, not the list's wrapper;
        // for a new line with nothing added its list is null, as
        // addWebOrCallShowsTheDevelopingDialog checks.
        return ((IconListAdapter) list().getInputAdapter()).getButtons();
    }

    private static AlertDialog dialog() {
        // The latest AlertDialog shown in the test, whichever screen opened it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the index-th entry of the choice dialog now shown. */
    private static void choose(int index) {
        // The shadow's clickOnItem fires the dialog's item listener with this index, as a tap
        // would.
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    private static void ok() {
        // Presses the latest dialog's positive button and lets its effects run.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * performIdentifierAction fires the item as if it were chosen from the toolbar menu.
     */
    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void add(int type) {
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        // Types as these tests use them: 0 apps, 1 and 2 the developing dialog, 3 shortcut, 4
        // line.
        choose(type);
    }

    private void answer(Intent result) {
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult removes the request from the queue, so consecutive
        // answers reply to the started activities in order.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * A launcher entry for activity pkg.Main; nonLocalizedLabel makes loadLabel return the label
     * as given.
     */
    private static ResolveInfo app(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        return info;
    }

    private static int color(View view) {
        // The view's background has to be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void newLineOpensWithRandomColour() {
        open(0);
        TextView index = (TextView) activity.findViewById(R.id.circle_index);
        assertEquals("?", index.getText().toString());
        // Only shows that the colour is not the default style colour; it cannot show how the
        // colour was picked.
        assertNotEquals(app.getResources().getColor(R.color.glide_line_style_default), index.getCurrentTextColor());
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void existingLineShowsItsButtons() {
        long id = storeLine("Work", "#FF0000", "Maps", "Mail").getId();
        open(id);
        assertEquals("Work", ((TextView) activity.findViewById(R.id.circle_index)).getText().toString());
        // Row 1 holds the second label, Mail.
        ViewGroup row = (ViewGroup) list().getChildAt(1);
        assertEquals(app.getString(R.string.work_data_launch_app, "Mail"), ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertTrue(((CircularImageView) row.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
        LinearLayout bolder = (LinearLayout) row.findViewById(R.id.icon_bolder_layout);
        // The connector takes the line's colour, the #FF0000 given to storeLine.
        assertEquals(Color.RED, color(bolder.getChildAt(0)));
        // the line runs up from the last row, not down
        assertEquals(View.VISIBLE, bolder.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, bolder.getChildAt(1).getVisibility());
    }

    @Test
    public void addAppsListsLaunchersByLabelAndAddsCheckedOnes() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, app("z.zoo", "Zoo"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, app("a.apple", "apple"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, app("b.bee", "Bee"));
        // AsyncTasks run inline on the calling thread, so the app list has loaded by the time add
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open(0);
        add(0);
        // A custom-view toast showing the loading text in its txt view appeared while loading.
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.kit_loading), R.id.txt));
        ListView apps = dialog().getListView();
        // the three and this app's own launcher
        assertEquals(4, apps.getAdapter().getCount());
        // The order counts case: Bee sorts before apple, and index 2, tapped next, is Zoo.
        assertEquals("b.bee", ((ResolveInfo) apps.getAdapter().getItem(0)).activityInfo.packageName);
        // Checks the Zoo row; ok then adds only the checked rows.
        apps.performItemClick(apps.getChildAt(2), 2, 2);
        ok();
        assertEquals(1, buttons().size());
        // Launching the new button starts z.zoo's Main activity, read from the application's
        // started queue.
        buttons().get(0).launch(app);
        assertEquals(new ComponentName("z.zoo", "z.zoo.Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void addShortcutTakesItsIntentNameAndABlackIcon() {
        open(0);
        // Type 3 first starts a shortcut picker; the first answer names the app that creates the
        // shortcut.
        add(3);
        Intent picked = new Intent().setComponent(new ComponentName("s.cut", "s.cut.Make"));
        answer(picked);
        // The editor then starts that component for a result; peek leaves it queued for the next
        // answer.
        assertEquals(picked.getComponent(), shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent());
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org"));
        // The creator replies with the target intent and a name, but no icon.
        answer(new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, target).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Site"));
        PageItem button = buttons().get(0);
        // The launch path is the target's URI form from toUri(0).
        assertEquals(target.toUri(0), button.getLaunchItem().getPath());
        assertEquals(app.getString(R.string.work_data_launch_cut, "Site"), button.getTitle(app));
        // With no icon supplied the button gets the 10-pixel-wide icon, the same one
        // undecodablePhotoGivesTheBlackSquare expects.
        assertEquals(10, button.getBitmap().getWidth());
    }

    @Test
    public void addLineMakesAButtonThatOpensTheTappedLine() {
        ListingItem work = storeLine("Work", "#00FF00", "Maps");
        open(0);
        // Type 4 shows a dialog whose view is a ListView of the stored lines, here only Work.
        add(4);
        ListView lines = (ListView) shadowOf(dialog()).getView();
        assertEquals(1, lines.getAdapter().getCount());
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        idle();
        // The new button targets the tapped line's id and is titled with its name.
        assertEquals(work.getId(), buttons().get(0).getTargetId());
        assertEquals(app.getString(R.string.glide_button_begin_new_line, "Work"), buttons().get(0).getTitle(app));
    }

    @Test
    public void linePickerRowDrawsItsLineInTheLineColour() {
        storeLine("Work", "#00FF00", "Maps");
        open(0);
        add(4);
        ListView lines = (ListView) shadowOf(dialog()).getView();
        idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(lines.getWidth(), lines.getHeight(), Bitmap.Config.ARGB_8888));
        lines.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The first path drawn is painted in the line's #00FF00.
        assertEquals(Color.GREEN, drawn.getDrawnPathPaint(0).getColor());
        // from the index's right edge, level, to the row's end
        List<ShadowPath.Point> line = ((ShadowPath) Shadow.extract(drawn.getDrawnPath(0))).getPoints();
        // Equal first and last y, with zero tolerance, means the path is level.
        assertEquals(line.get(0).getY(), line.get(line.size() - 1).getY(), 0);
    }

    @Test
    public void addWebOrCallShowsTheDevelopingDialog() {
        open(0);
        add(1);
        assertEquals(app.getString(R.string.button_picker_developing_title), shadowOf(dialog()).getTitle().toString());
        // Closes the first developing dialog before asking for type 2.
        ok();
        add(2);
        assertEquals(app.getString(R.string.button_picker_developing_title), shadowOf(dialog()).getTitle().toString());
        // Neither type added a button, so the editor's button list is still null.
        assertNull(buttons());
    }

    @Test
    public void textIconReplacesTheButtonIcon() {
        open(storeLine("Work", "#FF0000", "Maps", "Mail").getId());
        // Kept to show later that the edit replaces this object rather than changing it.
        PageItem mail = buttons().get(1);
        ((ViewGroup) list().getChildAt(1)).findViewById(R.id.icon).performClick();
        idle();
        // The icon tap above opens a choice, and choose(0) picks the text icon.
        choose(0);
        EditText edit = (EditText) dialog().findViewById(R.id.edit);
        edit.setText("Hi");
        // IME_ACTION_DONE commits the typed text as the keyboard's done key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ViewGroup picker = (ViewGroup) dialog().findViewById(R.id.color_picker);
        // Swatch 1 becomes the icon's background colour.
        picker.getChildAt(1).performClick();
        // The preview bitmap is read before ok, while the dialog is still open.
        Bitmap preview = ((BitmapDrawable) ((CircularImageView) dialog().findViewById(R.id.img)).getDrawable()).getBitmap();
        ok();
        assertEquals(2, buttons().size());
        assertFalse(buttons().contains(mail));
        // The new button holds the very preview bitmap, sized to the old button's width, with the
        // picked colour at pixel (1,1).
        assertSame(preview, buttons().get(1).getBitmap());
        assertEquals(mail.getSize().x, preview.getWidth());
        assertEquals(color(picker.getChildAt(1)), preview.getPixel(1, 1));
    }

    /** Recreates the activity, as a rotation does, and checks that no dialog came back. */
    private void recreateShowsNoDialog() {
        controller.recreate();
        idle();
        // Fetched again after recreate, since the controller now holds a new activity instance.
        activity = controller.get();
        for (Object shown : activity.getSupportFragmentManager().getFragments()) {
            // A DialogFragment left after recreation would be one restored without its content.
            assertFalse(shown instanceof DialogFragment);
        }
        // The editor itself comes back with its single stored button.
        assertEquals(1, buttons().size());
    }

    @Test
    public void dialogsThatLostTheirContentCloseWhenTheScreenIsRecreated() {
        open(storeLine("Work", "#FF0000", "Maps").getId());
        // First round: the guide dialog.
        menu(R.id.menu_page_guide);
        recreateShowsNoDialog();
        // Second round: the add choice; third round: the icon choice followed by its text icon
        // dialog.
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        recreateShowsNoDialog();
        list().getChildAt(0).findViewById(R.id.icon).performClick();
        idle();
        choose(0);
        recreateShowsNoDialog();
    }

    /** Picks a photo for the first row's icon; gives the crop request. */
    private Intent pickPhoto() {
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, app("g.gallery", "Gallery"));
        list().getChildAt(0).findViewById(R.id.icon).performClick();
        idle();
        // Choice 1 on the icon menu picks a photo.
        choose(1);
        answer(new Intent().setData(Uri.parse("content://g.gallery/1")));
        // peek keeps the crop request queued, so the test can still answer it.
        return shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void photoIsCroppedToTheButtonSizeAndBecomesItsIcon() throws Exception {
        open(storeLine("Work", "#FF0000", "Maps").getId());
        PageItem maps = buttons().get(0);
        Intent crop = pickPhoto();
        // The crop request carries the picked photo's URI and the button's width as outputX.
        assertEquals(Uri.parse("content://g.gallery/1"), crop.getData());
        assertEquals(maps.getSize().x, crop.getIntExtra("outputX", 0));
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A photo twice the button's width and height, so four times its area.
            Bitmap.createBitmap(maps.getSize().x * 2, maps.getSize().y * 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(new Intent().setData(Uri.fromFile(photo)));
        Bitmap icon = buttons().get(0).getBitmap();
        // The icon therefore passes only if it was scaled down to at most the button's area.
        assertTrue(icon.getWidth() * icon.getHeight() <= maps.getSize().x * maps.getSize().y);
        // A width over 10 shows that the icon is the photo, not the fallback icon.
        assertTrue(icon.getWidth() > 10);
    }

    @Test
    public void undecodablePhotoGivesTheBlackSquare() throws Exception {
        // With invalid data disallowed, decoding the empty file fails instead of giving a
        // placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        open(storeLine("Work", "#FF0000", "Maps").getId());
        pickPhoto();
        File broken = new File(app.getCacheDir(), "broken.png");
        broken.createNewFile();
        // An empty file answers the crop; its failed decode leaves the 10-pixel-wide icon.
        answer(new Intent().setData(Uri.fromFile(broken)));
        assertEquals(10, buttons().get(0).getBitmap().getWidth());
    }

    @Test
    public void circleIndexOpensTheStyleDialogThatSetsNameAndColour() {
        open(0);
        TextView index = (TextView) activity.findViewById(R.id.circle_index);
        // Tapping the circle index opens the style dialog with a name field and a colour picker.
        index.performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.edit)).setText("Home");
        ViewGroup picker = (ViewGroup) dialog().findViewById(R.id.color_picker);
        // Swatch 4 becomes the line colour, shown as the index's text colour.
        picker.getChildAt(4).performClick();
        ok();
        assertEquals("Home", index.getText().toString());
        assertEquals(color(picker.getChildAt(4)), index.getCurrentTextColor());
    }

    @Test
    public void reorderRemoveAndCommitSaveTheLineAndReturn() {
        long id = storeLine("Work", "#FF0000", "Maps", "Mail", "Chat").getId();
        open(id);
        // Maps, Mail, Chat become Mail, Chat, Maps, and removing row 0 leaves Chat, Maps.
        list().moveItem(0, 2);
        list().removeItem(0);
        // Advancing the clock by a second lets delayed work from the drag and the removal run
        // before the commit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu(R.id.menu_commit);
        // Commit closes the editor once the line is saved.
        assertFalse(fragment.isAdded());
        List<PageItem> saved = store().getAllPages().get(0).getPage().getItems();
        assertEquals(2, saved.size());
        assertEquals(app.getString(R.string.work_data_launch_app, "Chat"), saved.get(0).getTitle(app));
        assertEquals(app.getString(R.string.work_data_launch_app, "Maps"), saved.get(1).getTitle(app));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    // instrumented, the store reads the looper's clock, which stands still: one save is one millisecond
    @Config(instrumentedPackages = "tw.obmebex.glide.cache")
    public void commitOfANewLineStoresEachNewIconInAFileOfItsOwn() {
        // AsyncTasks run inline so that loading and saving finish before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, app("a.apple", "Apple"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, app("b.bee", "Bee"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, app("c.cat", "Cat"));
        open(0);
        add(0);
        ListView apps = dialog().getListView();
        for (int i = 0; i < 3; i++) {
            // Checks the first three rows of the app list.
            apps.performItemClick(apps.getChildAt(i), i, i);
        }
        ok();
        int[] colours = new int[3];
        for (int i = 0; i < 3; i++) {
            list().getChildAt(i).findViewById(R.id.icon).performClick();
            idle();
            choose(0);
            EditText edit = (EditText) dialog().findViewById(R.id.edit);
            edit.setText("B" + i);
            edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Row i gets swatch i + 1, so each saved icon has a colour of its own.
            View swatch = ((ViewGroup) dialog().findViewById(R.id.color_picker)).getChildAt(i + 1);
            swatch.performClick();
            // The swatch's own background colour is the value the saved icon is compared with.
            colours[i] = color(swatch);
            ok();
        }
        menu(R.id.menu_commit);
        assertFalse(fragment.isAdded());
        List<PageItem> saved = store().getAllPages().get(0).getPage().getItems();
        assertEquals(3, saved.size());
        // the editor draws its icons in 16 bits, so a channel may come back off by a few
        for (int i = 0; i < 3; i++) {
            // Only the green channel is compared, within 8.
            assertEquals(Color.green(colours[i]), Color.green(saved.get(i).getBitmap().getPixel(1, 1)), 8);
        }
    }

    @Test
    public void commitOfANewLineKeepsTheModeLimit() {
        // without the startup flag the mode is 1: one line at most
        storeLine("Work", "#FF0000", "Maps");
        open(0);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app("a.apple", "apple"));
        add(0);
        // Checks row 0 without passing a row view.
        dialog().getListView().performItemClick(null, 0, 0);
        ok();
        menu(R.id.menu_commit);
        assertFalse(fragment.isAdded());
        // The store still holds only the earlier line.
        assertEquals(1, store().getAllPages().size());
    }

    @Test
    public void deleteRemovesTheLineAndGuideShowsItsDialog() {
        open(storeLine("Work", "#FF0000", "Maps").getId());
        menu(R.id.menu_page_guide);
        // The guide dialog is titled with the menu item's own text.
        assertEquals(app.getString(R.string.menu_page_guide), shadowOf(dialog()).getTitle().toString());
        ok();
        menu(R.id.menu_delete);
        assertFalse(fragment.isAdded());
        // Delete closes the editor and leaves the store empty.
        assertTrue(store().getAllPages().isEmpty());
    }
}
