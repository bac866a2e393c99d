/*
 * Builds the main screen and wires the glide switch and both setup rows to their listeners.
 * onResume posts ButtonStateUpdater, which calls updateButtonStates to restyle the rows and the
 * switch from the stored pages and edge rules. The row touch listeners read the package-visible
 * bold views, images and saved alpha values directly. The row click listeners share a one-second
 * click lock through lockClicks, isClicksLocked and ClickLockReset. The toolbar's navigation icon
 * opens LeftMenuDialog, and MenuActionsHandler turns its choices into fragment swaps.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import tw.obmebex.glide.cache.PageRepository;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.listing.R;

/**
 * Main screen with the glide switch and two setup rows, line and trigger. Each row's look follows
 * the stored lines or edge rules and is refreshed on every resume.
 */
public class MainMenuFragment extends Fragment {
    private View rootView;

    private SwitchButton menuSwitch;
    /**
     * Bold headers are package-visible so the touch listeners can press them together with their
     * row.
     */
    View menuLineBold;
    private View menuLine;
    private View menuLineContent;
    View menuTriggerBold;
    private View menuTrigger;
    private View menuTriggerContent;
    private TextView menuLineButton;
    private TextView menuTriggerButton;
    ImageView menuLineImage;
    ImageView menuTriggerImage;
    /**
     * Resting alpha values captured in bindViews; a touch listener restores them when a press ends
     * and uses 1.0 while the row is pressed.
     */
    float menuLineAlpha;
    float menuTriggerAlpha;
    /**
     * True for one second after a row click, and the click listeners ignore taps while it is set.
     * It is written only on the main thread, by lockClicks and ClickLockReset.
     */
    boolean clicksLocked = false;

    /**
     * Both stores are read fresh on each call, so changes made on other screens show up when the
     * user comes back.
     */
    final void updateButtonStates() {
        PageRepository pages =
                StoreProvider.getInstance(getActivity()).getEntryStore();

        boolean menuSet = pages.hasVisiblePages();
        boolean triggerSet = pages.hasEdgeRules();
        // The switch can be toggled only when there are visible pages and at least one edge rule
        // exists.
        menuSwitch.setEnabled(menuSet && triggerSet);

        boolean isGlideMode = StoreProvider.getInstance(getActivity()).getIconStore().isReady();
        menuSwitch.setCheckedImmediatelyNoEvent(isGlideMode);

        // A bold header stays enabled while its row is still unset; for example, no visible pages
        // makes menuSet false and leaves the line header enabled.
        menuLineBold.setEnabled(!menuSet);
        menuLineContent.setBackgroundResource(
                menuSet ? R.drawable.ready_menu_selector : R.drawable.unset_menu_selector);
        menuLineButton.setText(menuSet ? R.string.menu_btn_ready : R.string.menu_btn_unset);
        // Padding is saved before the background is swapped and restored after it, because setting
        // a background drawable can replace the view's padding with the drawable's own.
        int pLeft = menuLineButton.getPaddingLeft();
        int pTop = menuLineButton.getPaddingTop();
        int pRight = menuLineButton.getPaddingRight();
        int pBottom = menuLineButton.getPaddingBottom();
        menuLineButton.setBackgroundResource(menuSet ? R.drawable.ready_btn_selector : R.drawable.unset_btn_selector);
        menuLineButton.setPadding(pLeft, pTop, pRight, pBottom);

        // The trigger row gets the same restyling, based on whether any edge rule exists.
        menuTriggerBold.setEnabled(!triggerSet);
        menuTriggerContent.setBackgroundResource(
                triggerSet ? R.drawable.ready_menu_selector : R.drawable.unset_menu_selector);
        menuTriggerButton.setText(triggerSet ? R.string.menu_btn_ready : R.string.menu_btn_unset);
        int pLeftT = menuTriggerButton.getPaddingLeft();
        int pTopT = menuTriggerButton.getPaddingTop();
        int pRightT = menuTriggerButton.getPaddingRight();
        int pBottomT = menuTriggerButton.getPaddingBottom();
        menuTriggerButton.setBackgroundResource(triggerSet ? R.drawable.ready_btn_selector : R.drawable.unset_btn_selector);
        menuTriggerButton.setPadding(pLeftT, pTopT, pRightT, pBottomT);
    }

    private void bindViews() {
        menuSwitch = (SwitchButton) rootView.findViewById(R.id.switcher);
        menuSwitch.setOnCheckedChangeListener(new GlideSwitchListener(this));

        menuLineImage = (ImageView) rootView.findViewById(R.id.img_menu_line);
        // Read before any touch changes the image, so this is the layout's resting alpha.
        menuLineAlpha = menuLineImage.getAlpha();
        menuLineBold = rootView.findViewById(R.id.menu_line_bold);
        menuLine = rootView.findViewById(R.id.menu_line);
        menuLineContent = menuLine.findViewById(R.id.menu_line_content);
        menuLineButton = (TextView) menuLine.findViewById(R.id.menu_line_btn);
        // The touch listener consumes every event and calls performClick on a release inside the
        // row, which is how the click listener below is reached.
        menuLine.setOnTouchListener(new MenuLineTouchListener(this));
        menuLine.setOnClickListener(new MenuLineClickListener(this));

        menuTriggerImage = (ImageView) rootView.findViewById(R.id.img_menu_trigger);
        menuTriggerAlpha = menuTriggerImage.getAlpha();
        menuTriggerBold = rootView.findViewById(R.id.menu_trigger_bold);
        menuTrigger = rootView.findViewById(R.id.menu_trigger);
        menuTriggerContent = menuTrigger.findViewById(R.id.menu_trigger_content);
        menuTriggerButton = (TextView) menuTrigger.findViewById(R.id.menu_trigger_btn);
        menuTrigger.setOnTouchListener(new MenuTriggerTouchListener(this));
        menuTrigger.setOnClickListener(new MenuTriggerClickListener(this));
    }

    private void setupToolbar() {
        setHasOptionsMenu(true);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((android.support.v7.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        android.support.v7.app.ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
    }

    /**
     * Opens the menu at the top-left corner with no offset. MenuActionsHandler then acts through
     * this fragment's id and fragment manager.
     */
    final void showLeftMenu() {
        LeftMenuDialog.newInstance(Gravity.TOP | Gravity.LEFT, new Point(0, 0), new MenuActionsHandler(this))
                .show(getFragmentManager(), null);
    }

    /**
     * Posts the reset for 1000 ms later, so further row clicks inside that window are dropped.
     */
    final void lockClicks() {
        clicksLocked = true;
        rootView.postDelayed(new ClickLockReset(this), 1000);
    }

    final boolean isClicksLocked() {
        return clicksLocked;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_menu, container, false);
        setupToolbar();
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is posted rather than run here, so it runs on a later pass of the main
        // thread.
        rootView.post(new ButtonStateUpdater(this));
    }
}
