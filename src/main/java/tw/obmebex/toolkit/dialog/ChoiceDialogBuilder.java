/*
 * Collects icon and text pairs, then hands itself to a ChoiceDialog that reads them when the
 * dialog is built. The dialog lists the texts through an ArrayAdapter and puts the icon with the
 * same index into each row, and AlertDialog passes the tapped row's position to the listener. A
 * ChoiceDialog that the system recreates has no builder and closes at once.
 */
package tw.obmebex.toolkit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.toolkit.IdResources;
import tw.obmebex.toolkit.LayoutResources;

/**
 * Builds a dialog that lists items, each with an icon and a text. The listener gets the tapped
 * item's index.
 */
public class ChoiceDialogBuilder {

    /**
     * Parallel lists: addItem appends to both, so index i of each describes row i.
     */
    private final List<Integer> icons = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private DialogInterface.OnClickListener listener;

    public static ChoiceDialogBuilder builder() {
        return new ChoiceDialogBuilder();
    }

    public ChoiceDialogBuilder addItem(int icon, String text) {
        icons.add(icon);
        texts.add(text);
        return this;
    }

    public ChoiceDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The dialog holds this builder, not a copy, so items added after build but before the dialog
     * is created still appear.
     */
    public DialogFragment build() {
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.builder = this;
        return dialog;
    }

    public static class ChoiceDialog extends DialogFragment {

        ChoiceDialogBuilder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Rebuilt through the empty constructor (rotation, process restore), it has no items,
            // so it closes without building the dialog.
            if (builder == null) {
                setShowsDialog(false);
                dismiss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), LayoutResources.simple_icon_text_spin, IdResources.txt, builder.texts) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // super.getView reuses convertView and sets the text; the icon is then set for
                    // the same position, so a reused row never keeps another row's icon.
                    View view = super.getView(position, convertView, parent);
                    ((ImageView) view.findViewById(IdResources.img)).setImageResource(builder.icons.get(position));
                    return view;
                }
            };
            return new AlertDialog.Builder(getActivity()).setAdapter(adapter, builder.listener).create();
        }
    }
}
