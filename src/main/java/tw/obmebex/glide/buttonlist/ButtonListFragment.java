/*
 * Edits the ordered button list of one page and saves or deletes that page from the toolbar menu.
 * onCreateView inflates the layout, then wires the toolbar, the drag-sort list and an entry slide
 * for the circle index. Most edits change the item list of the page returned by getPage, which is
 * loaded once and cached, and then notify the adapter. Drag and remove act on the adapter's own
 * button list instead. Buttons come from app, line and shortcut pickers, and icons come from a
 * text-icon dialog or an image picked in another activity; selectedButton carries the button being
 * edited through those round trips.
 */
package tw.obmebex.glide.buttonlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tw.obmebex.glide.cache.GlideButton;
import tw.obmebex.glide.cache.LineItem;
import tw.obmebex.glide.cache.ListingEntry;
import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.shortcut.EnglishLaunchItem;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.ColorFormatter;
import tw.obmebex.toolkit.dialog.ChoiceDialogBuilder;
import tw.obmebex.toolkit.dialog.InfoDialog;
import tw.obmebex.toolkit.image.BitmapLoader;

/**
 * Expects its host to be an AppCompatActivity, since setupToolbar casts getActivity to one, and
 * expects arguments built by newInstance.
 */
public class ButtonListFragment extends Fragment {

    /**
     * Request codes let onActivityResult tell the flows apart. The shortcut flow goes
     * PICK_SHORTCUT, then CREATE_SHORTCUT; the icon flow goes PICK_IMAGE, then CROP.
     */
    private static final int REQUEST_PICK_SHORTCUT = 1;
    private static final int REQUEST_CREATE_SHORTCUT = 2;
    private static final int REQUEST_PICK_IMAGE = 3;
    private static final int REQUEST_CROP = 4;
    /**
     * Set in setupList; the picker, style and activity-result paths call notifyDataSetChanged on
     * it after changing the page's item list.
     */
    IconListAdapter adapter;
    TextView circleIndexView;
    DragSortListView listView;
    /**
     * Read by applyBackgroundState when the view is built.
     */
    private boolean created = false;
    /**
     * Cache for getPage; null until the first call, after which every caller of getPage changes
     * this same object.
     */
    private ListingItem page;
    /**
     * The button whose icon is being replaced. Set by showIconChooser, read back when the
     * text-icon dialog or the image activities return, and cleared after a replacement.
     */
    private PageItem selectedButton;
    private View rootView;
    Toolbar toolbar;

    /**
     * Stores the page id under "xda" and a point under "zera". getPageId reads the first, and
     * applyBackgroundState uses the second as the place the circle index slides in from.
     */
    public static Fragment newInstance(long pageId, Point position, Point hook) {
        Fragment fragment = new ButtonListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("xda", pageId);
        bundle.putParcelable("zera", position);
        bundle.putParcelable("hook", hook);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wires the drag-sort list: a float view for dragging, an adapter over the page, and listeners
     * that reorder or remove buttons in the adapter's list. Requires rootView to be inflated
     * first.
     */
    private void setupList() {
        listView = (DragSortListView) rootView.findViewById(R.id.list);
        // The dragged row is shown as a bitmap snapshot of itself
        listView.setFloatViewManager(new DragSortListView.FloatViewManager() {
            private ImageView floatView;
            private int backgroundColor = Color.TRANSPARENT;
            private Bitmap dragBitmap;
            private DragSortListView listView;

            {
                // Runs when this manager is constructed, so the outer listView must already be
                // assigned by the findViewById call above, or this copy stays null.
                listView = ButtonListFragment.this.listView;
            }

            @Override
            public void onDestroyFloatView(View floatView) {
                ((ImageView) floatView).setImageDrawable(null);
                // The image is cleared before the bitmap is recycled, so the view does not keep
                // drawing a recycled bitmap.
                dragBitmap.recycle();
                dragBitmap = null;
            }

            @Override
            public void onDragFloatView(View floatView, Point p, Point touch) {

            }

            @Override
            public View onCreateFloatView(int position) {
                // Converts the adapter position to a child index among the visible rows. For
                // example, position 5 with one header and first visible position 3 gives child 3.
                // A row scrolled out of view yields null, and then no float view is made.
                View view = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
                if (view != null) {
                    // The connectors are hidden on every visible row before the snapshot, so the
                    // dragged image shows the row without them.
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        // Each row is a ViewGroup whose first child carries an IconItemHolder as
                        // its tag; rows without one are skipped.
                        IconItemHolder holder = (IconItemHolder) ((ViewGroup) listView.getChildAt(i)).getChildAt(0).getTag();
                        if (holder != null)
                            holder.setConnectorsVisible(false);
                    }
                    // The drawing cache is on only long enough to copy it; Bitmap.createBitmap
                    // gives a separate bitmap that outlives the cache.
                    view.setDrawingCacheEnabled(true);
                    dragBitmap = Bitmap.createBitmap(view.getDrawingCache());
                    view.setDrawingCacheEnabled(false);
                    view.setPressed(false);
                    // The ImageView is made once and reused for later drags.
                    if (floatView == null) {
                        floatView = new ImageView(listView.getContext());
                    }
                    floatView.setBackgroundColor(backgroundColor);
                    floatView.setPadding(0, 0, 0, 0);
                    floatView.setImageBitmap(dragBitmap);
                    // The float view takes the row's exact size, so the snapshot is not scaled.
                    floatView.setLayoutParams(new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));

                    return floatView;
                }
                return null;
            }
        });
        // The adapter is given the page object itself, and selecting a row's icon opens the icon
        // chooser for that button.
        adapter = new IconListAdapter(
                listView, getPage().getPage(),
                new IconSelectListener() {
                    @Override
                    public void onIconSelected(final PageItem button) {
                        showIconChooser(button);
                    }
                }
        );
        listView.setAdapter(adapter);
        listView.setDragSortListener(new DragSortListView.DragSortListener() {
            @Override
            public void drag(int index, int to) {

            }

            @Override
            public void remove(int index) {
                adapter.getButtons().remove(index);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void drop(int from, int to) {
                List<PageItem> list = adapter.getButtons();
                // Moves one item. Take from 0 to 2 on [A, B, C, D]: removing A gives [B, C, D],
                // and inserting it at 2 gives [B, C, A, D]. The removal happens first, so to is an
                // index in the shortened list.
                list.add(to, list.remove(from));
                adapter.notifyDataSetChanged();
            }
        });
        rootView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTypeDialog();
            }
        });
    }

    /**
     * The intent returned by the activity picker names the chosen shortcut creator. Starting it
     * with REQUEST_CREATE_SHORTCUT routes its result to addShortcut.
     */
    private void startShortcutCreator(Intent data) {
        startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
    }

    /**
     * Stores the button first, since both choices finish later in callbacks that read it back
     * through getSelectedButton.
     */
    private void showIconChooser(final PageItem button) {
        setSelectedButton(button);
        ChoiceDialogBuilder
                .builder()
                .addItem(R.drawable.ic_text, getString(R.string.icon_selector_text_icon))
                .addItem(R.drawable.ic_photo, getString(R.string.icon_selector_from_album))
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Text icon: the dialog hands back a bitmap, which replaces the
                                // icon of the stored button. If the selection was cleared in the
                                // meantime, nothing changes.
                                IconDialogFragment.newInstance(getPage().getPage(), button, new BitmapCallback() {
                                    @Override
                                    public void onBitmapSelected(Bitmap bitmap) {
                                        PageItem button = getSelectedButton();
                                        if (button != null) {
                                            replaceButtonIcon(button, bitmap);
                                            setSelectedButton(null);
                                        }
                                    }
                                }).show(getFragmentManager(), null);
                                break;
                            case 1:
                                // Album: ACTION_PICK starts only when some activity can handle an
                                // image pick. With none, the choice does nothing and the selection
                                // stays set.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                List<ResolveInfo> list = getActivity()
                                        .getPackageManager()
                                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                if (list != null && list.size() != 0) {
                                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                                }
                                break;
                        }
                    }
                })
                .build()
                .show(getFragmentManager(), null);
    }

    final void replaceButtonIcon(PageItem button, Bitmap bitmap) {
        // A copy replaces the original rather than changing it in place. Its icon record is
        // cleared so only the new bitmap describes the icon.
        PageItem newButton = GlideButton.copyFrom(getActivity(), button);
        newButton.setIconRecord(null);
        newButton.setBitmap(bitmap);
        List<PageItem> list = getPage().getPage().getItems();
        int index;
        // The button is found with indexOf, so the lookup depends on PageItem's equals. If the
        // button is not in the page, the copy is discarded and the list is left as it was.
        if ((index = list.indexOf(button)) >= 0) {
            list.remove(index);
            list.add(index, newButton);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Installs the layout's toolbar as the support action bar with title, home, custom view and
     * logo turned off. It also makes the circle index open the style dialog.
     */
    private void setupToolbar() {
        setHasOptionsMenu(true);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((android.support.v7.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        circleIndexView = (TextView) rootView.findViewById(R.id.circle_index);
        circleIndexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null name or colour from the dialog leaves that value unchanged. After the
                // callback the circle index is redrawn and the rows are refreshed.
                LineStyleDialog.newInstance(getPage(), new StyleCallback() {
                    @Override
                    public void onStyleSet(String name, String colorHex) {
                        if (name != null)
                            getPage().setTitle(name);
                        if (colorHex != null)
                            getPage().getPage().setColor(colorHex);
                        refreshCircleIndex();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }).show(getFragmentManager(), null);
            }
        });
        // Needs circleIndexView, set just above, and a page colour that Color.parseColor accepts.
        refreshCircleIndex();
        android.support.v7.app.ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
    }

    /**
     * Turns a shortcut creator's result into a new button at the end of the page. The launch
     * intent, with CALL_PRIVILEGED changed to ACTION_CALL, is stored as a URI string from toUri(0)
     * together with the shortcut name. With no launch intent in the result, nothing is added.
     */
    private void addShortcut(Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        if (intent != null) {
            if ("android.intent.action.CALL_PRIVILEGED".equals(intent.getAction())) {
                intent.setAction(Intent.ACTION_CALL);
            }
            String action = intent.toUri(0);
            String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            if (icon == null) {
                // Second source for the icon: a resource named in the creator's own package. Only
                // a BitmapDrawable is used; any other drawable type leaves icon null, and the
                // black fallback applies.
                Intent.ShortcutIconResource iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                if (iconResource != null) {
                    Resources resources = null;
                    try {
                        resources = getActivity()
                                .getPackageManager()
                                .getResourcesForApplication(iconResource.packageName);
                    } catch (PackageManager.NameNotFoundException e) {
                        // An unknown package leaves resources null, so the resource branch is
                        // skipped.
                        e.printStackTrace();
                    }
                    if (resources != null) {
                        int id = resources.getIdentifier(iconResource.resourceName, "drawable", iconResource.packageName);
                        Drawable d = resources.getDrawable(id);
                        if (d instanceof BitmapDrawable) {
                            icon = ((BitmapDrawable) d).getBitmap();
                        }
                    }
                }
            }
            // Fall back to a plain black icon
            if (icon == null) {
                icon = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
                new Canvas(icon).drawARGB(255, 0, 0, 0);
            }
            // The new button starts from GlideButton's defaults; only its launch item and bitmap
            // are set here.
            PageItem button = GlideButton.createDefault(getActivity());
            button.setLaunchItem(new EnglishLaunchItem(action, name));
            button.setBitmap(icon);
            List<PageItem> list = getPage().getPage().getItems();
            // A page may have no item list yet, so one is created and attached before the add.
            // showLinePicker and showAppPicker do the same.
            if (list == null) {
                list = new ArrayList<>();
                getPage().getPage().setItems(list);
            }
            list.add(button);
            adapter.notifyDataSetChanged();
        }
    }

    private void setSelectedButton(PageItem button) {
        selectedButton = button;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Chooses how the header appears. When the page id is 0 or no "zera" point was passed, the
     * toolbar gets the main style colour at once. Otherwise the list and circle index are hidden,
     * and a slide from that point reveals them.
     */
    private void applyBackgroundState() {
        if (!created) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.app_main_style));
        } else if (getPage().getId() == 0 || getArguments().getParcelable("zera") == null) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.app_main_style));
        } else {
            // Clipping is turned off so the circle index can draw outside the toolbar while it
            // slides; the end listener turns it back on.
            toolbar.setClipChildren(false);
            toolbar.setClipToPadding(false);
            listView.setVisibility(View.INVISIBLE);
            circleIndexView.setVisibility(View.INVISIBLE);
            // Slide the circle index in from the point passed in the arguments
            circleIndexView.post(new Runnable() {
                @Override
                public void run() {
                    int[] points = new int[2];
                    circleIndexView.getLocationInWindow(points);
                    Point pos = getArguments().getParcelable("zera");
                    // The offset is in multiples of the view's own size, as RELATIVE_TO_SELF
                    // needs. For example, a point 150 px left of a 50 px wide view gives deltaX
                    // -3, so the view starts three widths to the left and moves into place.
                    float deltaX = (pos.x - points[0]) * 1.f / circleIndexView.getWidth();
                    float deltaY = (pos.y - points[1]) * 1f / circleIndexView.getHeight();
                    // Grows with the vertical offset, truncated to a whole number before the
                    // square root. For example, deltaY 2 gives abs(3.5) = 3.5, truncated to 3, and
                    // 200 times sqrt(3) is about 346 ms.
                    int duration = (int) (200 * Math.sqrt((int) Math.abs(1.5f + deltaY)));
                    Animation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            deltaX,
                            Animation.RELATIVE_TO_SELF,
                            0,
                            Animation.RELATIVE_TO_SELF,
                            deltaY,
                            Animation.RELATIVE_TO_SELF,
                            0
                    );
                    animation.setInterpolator(getActivity(), android.R.interpolator.accelerate_decelerate);
                    animation.setStartOffset(0);
                    animation.setDuration(duration);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        // The toolbar colour, clipping and list appear only when the slide ends,
                        // so the list stays hidden during the animation.
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            toolbar.setClipChildren(true);
                            toolbar.setClipToPadding(true);
                            toolbar.setBackgroundColor(getResources().getColor(R.color.app_main_style));
                            listView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    circleIndexView.setAnimation(animation);
                    // The view was made invisible above; it is shown as the animation starts, so
                    // it first appears at the offset point.
                    circleIndexView.setVisibility(View.VISIBLE);
                    circleIndexView.startAnimation(animation);
                }
            });
        }
    }

    /**
     * Second step of the album flow. It creates an empty file in the cache directory, named by the
     * current time in milliseconds. The button's width and height, the file's URI and the picked
     * image URI go to com.android.camera.l, and the returned intent starts with REQUEST_CROP so
     * its result reaches applyCroppedImage. It returns early on a missing URI, a cleared selection
     * or a failed file creation, leaving the selection as it was.
     */
    private void cropPickedImage(Intent data) {
        if (data == null || data.getData() == null)
            return;
        PageItem button = getSelectedButton();
        if (button == null)
            return;
        Point size = button.getSize();
        File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + "");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri outputUri = Uri.fromFile(file);
        com.android.camera.l builder = new com.android.camera.l(
                size.x,
                size.y,
                outputUri
        );
        builder.a(data.getData());
        startActivityForResult(
                builder.a(getActivity()),
                REQUEST_CROP
        );
    }

    /**
     * Shows the page title in the circle, with "0" shown as "?". The page colour is used for both
     * the text and the ring's stroke. The background must be a GradientDrawable for the cast to
     * succeed.
     */
    final void refreshCircleIndex() {
        ListingItem item = getPage();
        // The page colour must be a color string. Color.parseColor throws
        // IllegalArgumentException otherwise.
        int color = Color.parseColor(item.getPage().getColor());
        String title =  item.getTitle();
        circleIndexView.setText(title.equals("0") ? "?" : title);
        circleIndexView.setTextColor(color);
        ((GradientDrawable) circleIndexView.getBackground()).setStroke((int) getResources().getDimension(R.dimen.line_list_item_circle_index_stroke), color);
    }

    /**
     * Final step of the album flow: loads the image at the result URI's path and replaces the
     * stored button's icon. The second argument to BitmapLoader.load is the button's area in
     * pixels; for example, 96 by 96 gives 9216. A null bitmap is replaced by the same 10 by 10
     * black bitmap used for shortcuts.
     */
    private void applyCroppedImage(Intent data) {
        if (data == null || data.getData() == null)
            return;
        PageItem button = getSelectedButton();
        if (button == null)
            return;
        Bitmap bitmap = BitmapLoader.load(
                data.getData().getPath(),
                button.getSize().x * button.getSize().y
        );
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
            new Canvas(bitmap).drawARGB(255, 0, 0, 0);
        }
        replaceButtonIcon(button, bitmap);
        setSelectedButton(null);
    }

    /**
     * Each clicked position maps to the item added at the same index: app, web, call, shortcut,
     * line. Reordering the addItem calls requires the switch cases to change with them.
     */
    final void showAddTypeDialog() {
        ChoiceDialogBuilder
                .builder()
                .addItem(R.drawable.ic_app, getString(R.string.button_type_app))
                .addItem(R.drawable.ic_web, getString(R.string.button_type_web))
                .addItem(R.drawable.ic_call, getString(R.string.button_type_call))
                .addItem(R.drawable.ic_cut, getString(R.string.button_type_shortcut))
                .addItem(R.drawable.ic_line, getString(R.string.button_type_line))
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        switch (position) {
                            case 0:
                                showAppPicker();
                                break;
                            case 1:
                                onWebTypeUnavailable();
                                break;
                            case 2:
                                onCallTypeUnavailable();
                                break;
                            case 3:
                                pickShortcut();
                                break;
                            case 4:
                                showLinePicker();
                                break;
                        }
                    }
                }).build().show(getFragmentManager(), null);
    }

    /**
     * The call and web types only show the in-development notice; no button is added.
     */
    final void onCallTypeUnavailable() {
        showDevelopingDialog();
    }

    final void onWebTypeUnavailable() {
        showDevelopingDialog();
    }

    private void showDevelopingDialog() {
        InfoDialog.newInstance(
                null,
                true,
                getString(R.string.button_picker_developing_title),
                getString(R.string.button_picker_developing_info),
                getString(R.string.kit_ok),
                null
        ).show(getFragmentManager(), null);
    }

    /**
     * Opens the line picker; its callback adds the chosen buttons to the page, creating the item
     * list when the page has none.
     */
    final void showLinePicker() {
        LinePickerDialog.newInstance(
                new ListResultCallback() {
                    @Override
                    public void onButtonsPicked(List<PageItem> list) {
                        List<PageItem> buttonList = getPage().getPage().getItems();
                        if (buttonList == null) {
                            buttonList = new ArrayList<>();
                            getPage().getPage().setItems(buttonList);
                        }
                        // Picked buttons are appended after the existing buttons.
                        buttonList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
        ).show(getFragmentManager(), null);
    }

    /**
     * Same flow as showLinePicker, but with the app picker as the source.
     */
    final void showAppPicker() {
        AppPickerDialog.newInstance(new ListResultCallback() {
            @Override
            public void onButtonsPicked(List<PageItem> list) {
                List<PageItem> buttonList = getPage().getPage().getItems();
                if (buttonList == null) {
                    buttonList = new ArrayList<>();
                    getPage().getPage().setItems(buttonList);
                }
                buttonList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }).show(getFragmentManager(), null);
    }

    final void pickShortcut() {
        // Asks the user to choose among the activities that handle ACTION_CREATE_SHORTCUT. The
        // chosen one is then started with REQUEST_CREATE_SHORTCUT.
        Intent action = new Intent(Intent.ACTION_PICK_ACTIVITY);
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        action.putExtra(Intent.EXTRA_INTENT, intent);
        startActivityForResult(action, REQUEST_PICK_SHORTCUT);
    }

    /**
     * Reads the id stored by newInstance; a missing key yields 0 from Bundle.getLong.
     */
    private long getPageId() {
        return getArguments().getLong("xda");
    }

    /**
     * The result is cached after the first call. An id not in the store yields a new entry whose
     * page colour is a random color string, seeded from the current time.
     */
    final ListingItem getPage() {
        // Once the page is set, later edits and the commit all use the same object.
        if (page != null)
            return page;
        page = StoreProvider.getInstance(getActivity()).getEntryStore().loadPage(getPageId());
        if (page == null) {
            page = new ListingEntry();
            Page item = LineItem.createDefault(getActivity());
            Random random = new Random(System.currentTimeMillis());
            // Each channel is drawn from 0 to 254, since nextInt(255) excludes 255. The colour is
            // turned into a string by ColorFormatter.toHexString and stored as the page colour.
            item.setColor(ColorFormatter.toHexString(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255))));
            page.setPage(item);
        }
        return page;
    }

    final PageItem getSelectedButton() {
        return selectedButton;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The four checks are independent, and each request code matches one handler. Each handler
        // runs only for RESULT_OK, so a cancelled pick, creation or crop is ignored and leaves
        // selectedButton as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_SHORTCUT && resultCode == Activity.RESULT_OK) {
            startShortcutCreator(data);
        }
        if (requestCode == REQUEST_CREATE_SHORTCUT && resultCode == Activity.RESULT_OK) {
            addShortcut(data);
        }
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            cropPickedImage(data);
        }
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            applyCroppedImage(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that onCreate has run; applyBackgroundState reads this when the view is built.
        created = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menu resources are inflated into the same menu, so their items appear together.
        inflater.inflate(R.menu.page_guide, menu);
        inflater.inflate(R.menu.buttons_editor, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: setupToolbar sets toolbar and circleIndexView, setupList sets listView,
        // and applyBackgroundState uses all three.
        rootView = inflater.inflate(R.layout.button_list, container, false);
        setupToolbar();
        setupList();
        applyBackgroundState();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for items not handled here, so the default handling can run.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_delete:
                // Deleting removes the page from the store and leaves this screen.
                StoreProvider.getInstance(getActivity()).getEntryStore().removePage(getPage());
                getFragmentManager().popBackStack();
                break;
            case R.id.menu_commit:
                try {
                    // Saves the page as edited. If addPage throws IllegalArgumentException, the
                    // exception is dropped; the finally block leaves the screen in both cases.
                    StoreProvider.getInstance(getActivity()).getEntryStore().addPage(getPage());
                } catch (IllegalArgumentException e) {

                } finally {
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.menu_page_guide:
                InfoDialog.newInstance(
                        null,
                        true,
                        getString(R.string.menu_page_guide),
                        getString(R.string.guide_button_list_info),
                        getString(R.string.kit_ok),
                        null
                ).show(getFragmentManager(), null);
                break;
            default:
                result = false;
        }
        return result;
    }
}
