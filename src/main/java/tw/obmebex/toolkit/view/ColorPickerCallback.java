package tw.obmebex.toolkit.view;

/**
 * Hears each colour the user picks on a NiceColorPicker.
 */
public interface ColorPickerCallback {
    void onColorChanged(int color);
}
