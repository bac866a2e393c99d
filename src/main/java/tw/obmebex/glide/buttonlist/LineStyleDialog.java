/*
 * Dialog for editing a line's name and colour through an EditText and a NiceColorPicker. When a
 * line is given, the fields start with its title and page colour. Pressing OK lets
 * StyleOkClickListener read both fields and report them to the StyleCallback. Cancelling or
 * touching outside closes the dialog without a callback. newInstance keeps the line and the
 * callback in plain fields, so a fragment rebuilt by the system has neither.
 */
package tw.obmebex.glide.buttonlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import tw.obmebex.glide.cache.ListingItem;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.view.NiceColorPicker;

public class LineStyleDialog extends DialogFragment {

    StyleCallback listener;
    private ListingItem line;

    public static DialogFragment newInstance(final ListingItem line, final StyleCallback callback) {
        LineStyleDialog fragment = new LineStyleDialog();
        fragment.line = line;
        fragment.listener = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.line_style_dialog, null);
        EditText text = (EditText) v.findViewById(R.id.edit);
        NiceColorPicker picker = (NiceColorPicker) v.findViewById(R.id.color_picker);
        // With a null line, or a line without a page, the fields keep their layout defaults.
        if (line != null) {
            text.setText(line.getTitle());
            final Page page = line.getPage();
            if (page != null) {
                // The page colour is parsed as a color string; Color.parseColor throws on text it
                // cannot parse.
                picker.setColor(Color.parseColor(page.getColor()));
            }
        }
        builder.setView(v);
        builder.setPositiveButton(R.string.kit_ok, new StyleOkClickListener(this, text, picker));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Returning null leaves all content to the AlertDialog built in onCreateDialog.
        return null;
    }
}
