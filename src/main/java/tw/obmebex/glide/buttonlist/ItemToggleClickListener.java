/*
 * Flips the checked state of the tapped row in the AppPickerDialog's adapter, then notifies the
 * adapter so the list redraws with the new mark.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;
import android.widget.AdapterView;

class ItemToggleClickListener implements AdapterView.OnItemClickListener {
  final AppPickerDialog adapterHolder;

  ItemToggleClickListener(AppPickerDialog adapterHolder) {
    this.adapterHolder = adapterHolder;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    adapterHolder.adapter.setChecked(position, !adapterHolder.adapter.isChecked(position));
    adapterHolder.adapter.notifyDataSetChanged();
  }
}
