/*
 * Redraws the preview when the name field fires an editor action, such as the keyboard's done key;
 * typing alone does not trigger this listener.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

import tw.obmebex.toolkit.view.NiceColorPicker;

class PreviewEditorListener implements TextView.OnEditorActionListener {
    private final NiceColorPicker picker;
    private final SeekBar bar;
    private final CircularImageView preview;
    final IconDialogFragment owner;

    PreviewEditorListener(IconDialogFragment owner, NiceColorPicker picker, SeekBar bar, CircularImageView preview) {
        this.owner = owner;
        this.picker = picker;
        this.bar = bar;
        this.preview = preview;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String name = v.getText().toString();

        // Uses the picker's current colour and the bar's size (minTextSize plus progress) so the
        // new text keeps the other two settings.
        Bitmap b = IconDialogFragment.renderTextIcon(owner.getActivity(), owner.icon.getSize().x, picker.getColor(), name, IconDialogFragment.minTextSize + bar.getProgress());
        preview.setImageBitmap(b);
        // Returning true marks the action as consumed, so the editor's default handling for it is
        // skipped.
        return true;
    }
}
