/*
 * Listens to the main glide switch. Each change stores the checked value through setGlideEnabled
 * in the icon store, then shows a toast with the on or off text for that value. The user can flip
 * the switch only while updateButtonStates has enabled it, which needs both visible pages and an
 * edge rule.
 */
package tw.obmebex.glide.buttonlist;

import android.widget.CompoundButton;

import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.helper.ToastHelper;

class GlideSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MainMenuFragment fragment;

    GlideSwitchListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        StoreProvider.getInstance(fragment.getActivity()).getIconStore().setGlideEnabled(checked);
        String msg = fragment.getString(checked ? R.string.toast_main_menu_switch_glide_on : R.string.toast_main_menu_switch_glide_off);
        ToastHelper.show(fragment.getActivity(), msg, false);
    }
}
