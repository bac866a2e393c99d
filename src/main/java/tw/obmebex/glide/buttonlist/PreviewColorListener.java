/*
 * Redraws the icon preview when the colour picker reports a change, combining the picker's colour
 * with the current text and the size from the bar.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.SeekBar;

import com.pkmmte.view.CircularImageView;

import tw.obmebex.toolkit.view.ColorPickerCallback;
import tw.obmebex.toolkit.view.NiceColorPicker;

class PreviewColorListener implements ColorPickerCallback {
    private final NiceColorPicker picker;
    private final EditText text;
    private final SeekBar bar;
    private final CircularImageView preview;
    final IconDialogFragment owner;

    PreviewColorListener(IconDialogFragment owner, NiceColorPicker picker, EditText text, SeekBar bar, CircularImageView preview) {
        this.owner = owner;
        this.picker = picker;
        this.text = text;
        this.bar = bar;
        this.preview = preview;
    }

    @Override
    public void onColorChanged(int color) {
        // Reads picker.getColor() rather than the color argument. The bitmap is the item's width
        // on each side, and the text size is minTextSize plus progress, so a progress of 9 gives
        // 24.
        Bitmap b = IconDialogFragment.renderTextIcon(owner.getActivity(), owner.icon.getSize().x, picker.getColor(), "" + text.getText(), IconDialogFragment.minTextSize + bar.getProgress());
        preview.setImageBitmap(b);
    }
}
