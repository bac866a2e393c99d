/*
 * Popup menu opened from the main screen's toolbar, placed by the gravity and offset given to
 * newInstance and animated by its own window style. Each of its three items dismisses the dialog
 * and then calls the matching MenuActionListener method on callback. MainMenuFragment supplies
 * that callback as a MenuActionsHandler.
 */
package tw.obmebex.glide.buttonlist;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import tw.obmebex.listing.R;
import tw.obmebex.toolkit.dialog.BaseDialogFragment;

/**
 * left menu
 */
public class LeftMenuDialog extends BaseDialogFragment {
    private View rootView;
    /**
     * Set only in newInstance and kept in no saved state, so every item listener checks it for
     * null before calling it.
     */
    MenuActionListener callback;

    public static android.support.v4.app.DialogFragment newInstance(int gravity, Point offset, MenuActionListener listener) {
        LeftMenuDialog instance = new LeftMenuDialog();
        instance.setPosition(gravity, offset);
        instance.callback = listener;
        return instance;
    }

    private void bindMenuItems() {
        rootView.findViewById(R.id.menu_setting).setOnClickListener(new SettingsMenuClickListener(this));
        rootView.findViewById(R.id.menu_advanced).setOnClickListener(new AdvancedMenuClickListener(this));
        rootView.findViewById(R.id.menu_about).setOnClickListener(new AboutMenuClickListener(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The animation style goes into the window's layout attributes and is written back before
        // the dialog is returned, so both opening and closing use it.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.left_menu_animation;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_menu_left, container, false);
        bindMenuItems();
        return rootView;
    }

    @Override
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
