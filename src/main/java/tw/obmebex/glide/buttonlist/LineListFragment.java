/*
 * Shows the stored lines in a drag-sortable list, where the user can open a line in the button
 * editor, add a new one, or reorder and remove lines. onCreateView sets up the toolbar and loads
 * all pages from the entry store into a LineListAdapter. It also wires the add button, item click
 * and drag listeners, and starts a PurchaseManager that queries its inventory. The listeners share
 * the package-private listView, adapter and changed fields, and onPause saves the order once a
 * drop has set changed. The purchase helper is disposed in onDestroy.
 */
package tw.obmebex.glide.buttonlist;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.purchase.ActivityResultData;
import tw.obmebex.glide.purchase.PurchaseManager;
import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.cache.Settings;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.dialog.InfoDialog;

public class LineListFragment extends Fragment {

    private View rootView;
    DragSortListView listView;
    /**
     * DragListener.remove swaps in a new adapter, so this field should be read again each time
     * rather than a copy kept.
     */
    LineListAdapter adapter;
    private PurchaseManager resultHelper;
    /**
     * DragListener sets this after a move or removal; onPause clears it, so the order is written
     * at most once per pause.
     */
    boolean changed = false;

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.page_guide, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.line_list, container, false);
        setupToolbar();
        setupList();
        startHelper();
        return rootView;
    }

    @Override
    public void onDestroy() {
        stopHelper();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_page_guide:
                InfoDialog.newInstance(null, true, getString(R.string.menu_page_guide), getString(R.string.guide_line_list_info), getString(R.string.kit_ok), null)
                        .show(getFragmentManager(), null);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        // Only ListingItem entries are saved; other adapter entries are skipped. An empty result
        // is never written, while removals already reach the store through removePage in
        // DragListener.
        if (changed) {
            changed = false;
            final List<Object> items = adapter.getItems();
            final List<ListingItem> lineItems = new ArrayList<ListingItem>();
            for (Object i : items) {
                if (i instanceof ListingItem) {
                    lineItems.add((ListingItem) i);
                }
            }
            if (lineItems != null && lineItems.size() > 0) {
                StoreProvider.getInstance(getActivity()).getEntryStore().reorderPages(lineItems);
            }
        }
        super.onPause();
    }

    private void setupList() {
        (rootView.findViewById(R.id.btn_add)).setOnClickListener(new AddButtonListener(this));
        listView = (DragSortListView) rootView.findViewById(R.id.list);
        final List<ListingItem> items = StoreProvider.getInstance(this.getActivity()).getEntryStore().getAllPages();
        adapter = new LineListAdapter(listView, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setDragSortListener(new DragListener(this));
    }

    final void openButtonEditor(final ListingItem listingItem, final Point startLocation, final Point startSize) {
        // With no item, the editor opens with id 0 and no start geometry. Otherwise the editor
        // gets the item's id plus the position and size of the label that ListItemClickListener
        // read from the tapped row.
        final Fragment detail = (listingItem == null ? ButtonListFragment.newInstance(0, null, null) : ButtonListFragment.newInstance(listingItem.getId(), startLocation, startSize));
        // The editor replaces this fragment in its own container, and the change goes on the back
        // stack so Back returns to the list.
        this.getFragmentManager().beginTransaction().replace(this.getId(), detail).addToBackStack(null).commit();
    }

    private void setupToolbar() {
        setHasOptionsMenu(true);
        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        final Settings settings = StoreProvider.getInstance(this.getActivity()).getIconStore();
        final String header;
        // The title is the setup text when auto-save is on; otherwise it is the limited header if
        // the startup flag is set, and empty if not.
        if (settings.isAutoSaveEnabled()) {
            header = getString(R.string.menu_info_setup_line);
        } else {
            header = (settings.isStartupFlag() ? getString(R.string.line_list_limited_header) : "");

        }
        toolbar.setTitle(header);
        // This returns the action bar backed by the toolbar just installed through
        // setSupportActionBar.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();

        ab.setDisplayShowTitleEnabled(true);
        ab.setHomeButtonEnabled(false);
        ab.setDisplayShowCustomEnabled(false);
        ab.setDisplayUseLogoEnabled(false);

    }

    private void startHelper() {
        // Disposing any earlier helper first means a repeated call never leaves two helpers
        // running.
        stopHelper();
        // onActivityResult forwards only results whose request code equals the 8 passed here.
        resultHelper = new PurchaseManager(getActivity(), 8, null);
        resultHelper.queryInventory();
    }

    private void stopHelper() {
        if (resultHelper != null) {
            resultHelper.dispose();
        }
        resultHelper = null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results with other request codes are ignored, as are results that arrive after
        // stopHelper has cleared the helper.
        if (requestCode == 8) {
            if (resultHelper != null) {
                ActivityResultData helper = resultHelper.getHelper();
                if (helper != null) {
                    helper.handleActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
