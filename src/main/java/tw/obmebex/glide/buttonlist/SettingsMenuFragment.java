/*
 * Builds the settings screen from the icon store's Settings object. Three checkboxes and two seek
 * bars are preset from stored values before their listeners are attached, and each listener then
 * writes its control's changes back to that same object. The toolbar's back icon pops the back
 * stack.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.gc.materialdesign.views.CheckBox;

import tw.obmebex.glide.cache.Settings;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.listing.R;

public class SettingsMenuFragment extends Fragment {

  private View rootView;

  private void bindSettings() {
    Settings settings = StoreProvider.getInstance(getActivity()).getIconStore();
    StoreProvider.getInstance(getActivity()).getEntryStore().getAllPages();

    final CheckBox showStatusCheck = (CheckBox) rootView.findViewById(R.id.check_show_status);
    showStatusCheck.setChecked(settings.isShowStatusEnabled());
    // The listener is attached after setChecked, so the initial value is not written back; the two
    // checkboxes below follow the same order.
    showStatusCheck.setOncheckListener(new ShowStatusToggleListener(this, settings));

    final CheckBox autoBoostCheck = (CheckBox) rootView.findViewById(R.id.check_auto_boost);
    autoBoostCheck.setChecked(settings.isAutoBoostEnabled());
    autoBoostCheck.setOncheckListener(new AutoBoostToggleListener(this, settings));

    final CheckBox scrollFeedbackCheck = (CheckBox) rootView.findViewById(R.id.check_glide_feedback);
    scrollFeedbackCheck.setChecked(settings.isVibrateEnabled());
    scrollFeedbackCheck.setOncheckListener(new FeedbackToggleListener(this, settings));

    final SeekBar seekAlpha = (SeekBar) rootView.findViewById(R.id.seek_glide_alpha);
    final View shapeAlpha = rootView.findViewById(R.id.shape_glide_alpha);
    // The range 0 to 255 lets progress serve directly as both the stored opacity and the swatch's
    // alpha.
    seekAlpha.setMax(255);
    int opacity = settings.getOpacity();
    seekAlpha.setProgress(opacity);
    // The swatch starts at the stored opacity, matching what AlphaSeekBarListener draws on later
    // drags.
    shapeAlpha.setBackgroundColor(Color.argb(opacity, 0, 0, 0));
    seekAlpha.setOnSeekBarChangeListener(new AlphaSeekBarListener(
        this, settings, shapeAlpha
    ));

    final SeekBar seekMoveSpeed = (SeekBar) rootView.findViewById(R.id.seek_move_speed);
    // Six steps of 80 cover lengths 80 to 480; MoveSpeedSeekBarListener turns a user's step 0 into
    // 1.
    seekMoveSpeed.setMax(6);
    // The stored length becomes a step by dividing by 80 and rounding half up; for example, 200
    // gives 2.5 + 0.5, which truncates to 3.
    seekMoveSpeed.setProgress(
        (int) (((float) settings.getLineLength()) / 80 + 0.5F));
    seekMoveSpeed.setOnSeekBarChangeListener(new MoveSpeedSeekBarListener(
        this, settings
    ));
  }

  private void setupToolbar() {
    setHasOptionsMenu(true);
    Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
    ((android.support.v7.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
    toolbar.setTitle(R.string.left_menu_setting);
    android.support.v7.app.ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
    actionBar.setHomeButtonEnabled(false);
    actionBar.setDisplayShowCustomEnabled(false);
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setDisplayUseLogoEnabled(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.menu_setting, container, false);
    setupToolbar();
    bindSettings();
    return rootView;
  }
}
