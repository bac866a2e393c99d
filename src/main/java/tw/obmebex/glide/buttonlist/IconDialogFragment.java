/*
 * Lets the user make a text icon: they type a label, pick a background colour and a text size, and
 * a circular preview is redrawn from those three inputs through renderTextIcon. newInstance stores
 * the page, the item and the callback in fields. onCreateDialog reads those fields to size the
 * preview, colour its border and wire one listener to each control. Each listener renders at the
 * item's width. The OK button hands the preview bitmap to the callback. The fields are not saved,
 * so a fragment recreated by the system has a null icon and dismisses itself in onCreate.
 */
package tw.obmebex.glide.buttonlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pkmmte.view.CircularImageView;

import me.grantland.widget.AutofitTextView;

import tw.obmebex.listing.R;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.toolkit.view.NiceColorPicker;

public class IconDialogFragment extends DialogFragment {

    /**
     * Set only through newInstance, and read by the preview and confirm listeners through their
     * owner reference.
     */
    PageItem icon;
    BitmapCallback listener;

    private static int baseTextSize = 24;
    /**
     * Text size is minTextSize plus seek progress. With a maximum of 24 that spans 15 to 39, and
     * the starting progress of 9 gives baseTextSize, 24.
     */
    static int minTextSize = 15;
    /**
     * Background of the placeholder preview and the picker's starting colour.
     */
    private static int defaultColor = -14540254;

    private Page iconSet;


    /**
     * Lays out an off-screen AutofitTextView at size by size and copies its drawing cache into a
     * bitmap. The maximum text size is in dip: a positive textSize is raised to at least
     * minTextSize (10 gives 15, while 30 stays 30), and zero or a negative value falls back to
     * baseTextSize. Text is white, at most two lines, and shrunk to fit.
     */
    public static Bitmap renderTextIcon(Context context, int size, int bgColor, String text, int textSize) {
        AutofitTextView t = new AutofitTextView(context);
        int measureSize = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        t.measure(measureSize, measureSize);
        t.layout(0, 0, size, size);
        t.setGravity(Gravity.CENTER);
        t.setMaxLines(2);
        t.setMaxTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize > 0 ? Math.max(textSize, IconDialogFragment.minTextSize) : IconDialogFragment.baseTextSize);
        t.setSizeToFit();
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setBackgroundColor(bgColor);

        t.setDrawingCacheEnabled(true);
        t.buildDrawingCache();
        Bitmap b = t.getDrawingCache();
        Bitmap result = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), false);
        t.destroyDrawingCache();

        return result;
    }

    /**
     * The fields are set directly rather than through fragment arguments, so they live only on
     * this instance; onCreate handles the case where they are missing.
     */
    public static DialogFragment newInstance(Page iconSet, PageItem icon, BitmapCallback listener) {
        IconDialogFragment frag = new IconDialogFragment();
        frag.iconSet = iconSet;
        frag.icon = icon;
        frag.listener = listener;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt through the empty constructor (rotation, process restore), it has no line or
        // button to edit, so it closes without building the dialog.
        if (icon == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No content view is made here; the whole UI comes from onCreateDialog.
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.text_icon_dialog, null);

        final CircularImageView previewImg = (CircularImageView) v.findViewById(R.id.img);
        final NiceColorPicker picker = (NiceColorPicker) v.findViewById(R.id.color_picker);
        final SeekBar bar = (SeekBar) v.findViewById(R.id.seek);
        final EditText nameEditor = (EditText) v.findViewById(R.id.edit);

        // The dimension in pixels, truncated to an int, is used as the preview's border width.
        int dimen = (int) getResources().getDimension(R.dimen.glide_button_bold_wrapper);

        // The page colour must be a color string, or Color.parseColor throws
        // IllegalArgumentException.
        previewImg.setBorderColor(Color.parseColor(this.iconSet.getColor()));
        previewImg.setBorderWidth(dimen);

        // Configure preview default
        Bitmap dummyImg = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dummyImg);
        canvas.drawColor(IconDialogFragment.defaultColor);
        previewImg.setImageBitmap(dummyImg);
        // The preview takes the item's x and y as width and height, while every render uses x for
        // both sides of the bitmap.
        previewImg.setLayoutParams(new FrameLayout.LayoutParams(this.icon.getSize().x, this.icon.getSize().y));

        // Configure preview listeners for text parameter changes
        nameEditor.setOnEditorActionListener(
                new PreviewEditorListener(this, picker, bar, previewImg));

        // The picker starts at the placeholder's colour, so the first render keeps the same
        // background until the user picks another.
        picker.setColor(IconDialogFragment.defaultColor);

        picker.setCallback(
                new PreviewColorListener(this, picker, nameEditor, bar, previewImg));

        bar.setMax(24);
        bar.setProgress(IconDialogFragment.baseTextSize - IconDialogFragment.minTextSize);
        bar.setOnSeekBarChangeListener(
                new PreviewSeekListener(this, picker, nameEditor, previewImg));

        // Configure button behavior
        builder.setView(v);
        builder.setPositiveButton(R.string.kit_ok,
                new ConfirmClickListener(this, previewImg));

        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        // Back and outside taps both close the dialog without calling the callback, which only the
        // positive button reaches.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

}
