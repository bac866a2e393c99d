/*
 * Shows a toast whose view is the inflated toast layout holding the text; isLong picks
 * Toast.LENGTH_LONG, otherwise LENGTH_SHORT.
 */
package tw.obmebex.toolkit.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import tw.obmebex.toolkit.IdResources;
import tw.obmebex.toolkit.LayoutResources;

public class ToastHelper {

    public static void show(Context context, String text, boolean isLong) {
        Toast toast = new Toast(context);
        // The layout's root must be a TextView, or this cast throws.
        TextView view = (TextView) LayoutInflater.from(context).inflate(LayoutResources.toast, null);
        view.setText(text);
        toast.setView(view);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
