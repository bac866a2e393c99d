/*
 * The constructor adds one swatch view per entry of COLORS, tags each with its colour and starts
 * on the first colour. A tap reads the tag and passes it through setColor, which stores the colour
 * and repaints the background, and only then tells the callback. setColor on its own never calls
 * the callback, so colours set in code stay silent.
 */
package tw.obmebex.toolkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colour swatches. A tapped swatch becomes the colour, shown as the row's background
 * around the swatches, and is told to the callback.
 */
public class NiceColorPicker extends LinearLayout implements View.OnClickListener {

    private static final int[] COLORS = {0xFF222222, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63};

    private int color;
    private ColorPickerCallback callback;

    public NiceColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int c : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            swatch.setTag(c);
            swatch.setOnClickListener(this);
            // Zero width with weight 1 splits the row's width equally among the eight swatches.
            addView(swatch, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setColor(COLORS[0]);
    }

    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setCallback(ColorPickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        setColor((Integer) v.getTag());
        if (callback != null) {
            callback.onColorChanged(color);
        }
    }
}
