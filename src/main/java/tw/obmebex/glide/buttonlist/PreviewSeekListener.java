/*
 * Redraws the preview as the user drags the text-size bar, using the current text and the picker's
 * colour.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.SeekBar;

import com.pkmmte.view.CircularImageView;

import tw.obmebex.toolkit.view.NiceColorPicker;

class PreviewSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final NiceColorPicker picker;
    private final EditText text;
    private final CircularImageView preview;
    final IconDialogFragment owner;

    PreviewSeekListener(IconDialogFragment owner, NiceColorPicker picker, EditText text, CircularImageView preview) {
        this.owner = owner;
        this.picker = picker;
        this.text = text;
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, such as the initial setProgress in onCreateDialog, arrives with
        // fromUser false and draws nothing, so the placeholder stays until the user acts.
        if (fromUser) {
            int textSize = IconDialogFragment.minTextSize + progress;
            Bitmap b = IconDialogFragment.renderTextIcon(owner.getActivity(), owner.icon.getSize().x, picker.getColor(), "" + text.getText(), textSize);
            preview.setImageBitmap(b);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
