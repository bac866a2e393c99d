/*
 * OK handler for LineStyleDialog. It reads the name field and the picker's colour at click time
 * and passes them to the dialog's callback, with the colour formatted by
 * ColorFormatter.toHexString. Nothing happens when no callback is set.
 */
package tw.obmebex.glide.buttonlist;

import android.content.DialogInterface;
import android.widget.EditText;

import tw.obmebex.toolkit.ColorFormatter;
import tw.obmebex.toolkit.view.NiceColorPicker;

class StyleOkClickListener implements DialogInterface.OnClickListener {

    final LineStyleDialog dialog;
    private final EditText nameField;
    private final NiceColorPicker colorPicker;

    StyleOkClickListener(final LineStyleDialog dialog, final EditText nameField, final NiceColorPicker colorPicker) {
        this.dialog = dialog;
        this.nameField = nameField;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(final DialogInterface dialog2, final int which) {
        if (dialog.listener != null) {
            // + "" turns the field's Editable text into a String.
            dialog.listener.onStyleSet(nameField.getText() + "", ColorFormatter.toHexString(colorPicker.getColor()));
        }
    }
}
