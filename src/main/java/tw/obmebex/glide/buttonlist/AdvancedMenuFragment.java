/*
 * Shows the advanced screen: three HTML-formatted info texts, an unlock button whose icon and
 * label follow the icon store's auto-save flag, and a like button. Tapping unlock runs
 * BuyClickListener, which calls reloadHelper to dispose of any earlier PurchaseManager and start a
 * new purchase query. If that query reports a grant, ActivityRecreateListener recreates the
 * activity. Activity results return through onActivityResult: a successful result with one request
 * code logs the like and sets the startup flag, and request code 8, the code given to
 * PurchaseManager, goes to the helper's result handler. The helper is released on each reload and
 * in onDestroy.
 */
package tw.obmebex.glide.buttonlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;

import tw.obmebex.glide.purchase.ActivityResultData;
import tw.obmebex.glide.purchase.PurchaseManager;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.tool.AnalyticsTracker;
import tw.obmebex.listing.R;

public class AdvancedMenuFragment extends Fragment {
  private View rootView;

  /**
   * Current purchase helper; null until unlock is first tapped and null again after releaseHelper.
   */
  private PurchaseManager activityResultHelper;

  private void bindContent() {
    ((TextView) rootView.findViewById(R.id.info_splash0)).setText(Html.fromHtml(
        getString(R.string.left_menu_advanced_splash0)));
    ((TextView) rootView.findViewById(R.id.info_splash1)).setText(Html.fromHtml(
        getString(R.string.left_menu_advanced_splash1)));
    ((TextView) rootView.findViewById(R.id.info_splash2)).setText(Html.fromHtml(
        getString(R.string.left_menu_advanced_splash2)));

    // Bought state is read from the icon store's auto-save flag; true selects the already-bought
    // label and the unlock icon.
    boolean hasBought = StoreProvider.getInstance(getActivity()).getIconStore().isAutoSaveEnabled();
    ((TextView) rootView.findViewById(R.id.info_buy)).setText(hasBought ?
        R.string.left_menu_advanced_buy_already : R.string.left_menu_advanced_buy);
    ImageView btnBuy = (ImageView) rootView.findViewById(R.id.btn_buy);
    btnBuy.setImageResource(hasBought ? R.drawable.ic_unlock : R.drawable.ic_lock);
    btnBuy.setOnClickListener(new BuyClickListener(this));

    LikeView likeView = (LikeView) rootView.findViewById(R.id.fb_like);
    likeView.setFragment(this);
    likeView.setObjectIdAndType(
        "https://play.google.com/store/apps/details?id=com.example.app",
        LikeView.ObjectType.PAGE);
  }

  private void setupToolbar() {
    setHasOptionsMenu(true);
    Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
    ((android.support.v7.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(new AdvancedBackClickListener(this));
    toolbar.setTitle(R.string.left_menu_advanced);
    android.support.v7.app.ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
    actionBar.setHomeButtonEnabled(false);
    actionBar.setDisplayShowCustomEnabled(false);
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setDisplayUseLogoEnabled(false);
  }

  /**
   * Package-visible so BuyClickListener can call it. Each call releases the old helper before
   * building a new one, so the fragment holds at most one helper.
   */
  final void reloadHelper() {
    releaseHelper();
    // Request code 8 here must match the code tested in onActivityResult, or purchase results
    // would never reach the helper.
    activityResultHelper = new PurchaseManager(getActivity(), 8, new ActivityRecreateListener(this));
    activityResultHelper.queryPurchases();
  }

  private void releaseHelper() {
    if (activityResultHelper != null) {
      activityResultHelper.dispose();
    }
    activityResultHelper = null;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result with this code counts. A cancelled one falls through to the next
    // test and, not being code 8, is dropped.
    if (requestCode == 64209 && resultCode == Activity.RESULT_OK) {
      AnalyticsTracker.getInstance(getActivity()).trackFacebookLike();
      StoreProvider.getInstance(getActivity()).getIconStore().setStartupFlag(true);
    } else if (requestCode == 8 && activityResultHelper != null) {
      PurchaseManager helper = activityResultHelper;
      ActivityResultData target = helper.getHelper();
      // getHelper may give null, and then the result is ignored.
      if (target != null) {
        target.handleActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.menu_advanced, container, false);
    setupToolbar();
    bindContent();
    return rootView;
  }

  /**
   * Releases the helper together with the fragment, before the superclass teardown.
   */
  @Override public void onDestroy() {
    releaseHelper();
    super.onDestroy();
  }
}
