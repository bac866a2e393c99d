// A stand-in for the crop-image library's intent builder (not served): it builds the intent that
// asks a crop activity to crop the source image to the output size into the output Uri.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class l {

    private final int outputX;
    private final int outputY;
    private final Uri output;
    private Uri source;

    public l(int outputX, int outputY, Uri output) {
        this.outputX = outputX;
        this.outputY = outputY;
        this.output = output;
    }

    public void a(Uri source) {
        this.source = source;
    }

    public Intent a(Context context) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }
}
