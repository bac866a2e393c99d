/*
 * Receives the bitmap the user confirms in the icon dialog.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapSelected(Bitmap bmp);
}
