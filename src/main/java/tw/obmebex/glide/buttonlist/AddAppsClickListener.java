/*
 * Turns the apps checked in an AppPickerDialog into new buttons when the dialog's button is
 * clicked. For each checked ResolveInfo it builds a launcher intent for that activity and creates
 * a default PageItem through GlideButton. The intent URI and the app label become the button's
 * launch item, and the app icon becomes its bitmap. The finished list goes to the dialog's
 * callback if one is set, so with nothing checked the callback gets an empty list.
 */
package tw.obmebex.glide.buttonlist;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.cache.GlideButton;
import tw.obmebex.glide.shortcut.ChineseLaunchItem;
import tw.obmebex.glide.system.model.PageItem;

class AddAppsClickListener implements DialogInterface.OnClickListener {

    final AppPickerDialog dialog;

    AddAppsClickListener(final AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialog2, final int which) {
        final List<PageItem> items = new ArrayList<PageItem>();
        for (ResolveInfo info : dialog.adapter.getCheckedApps()) {
            final ActivityInfo activity = info.activityInfo;
            final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the activity start in a task of its own, and RESET_TASK_IF_NEEDED
            // brings an app's existing task back to its launch state, as a home-screen launch
            // does.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(name);
            final PageItem button = GlideButton.createDefault(dialog.getActivity());
            CharSequence label = info.loadLabel(dialog.getCachedPackageManager());
            // toUri(0) turns the intent into a string, and label + "" turns the CharSequence label
            // into a String.
            button.setLaunchItem(new ChineseLaunchItem(intent.toUri(0), label + ""));
            items.add(button);
            final Drawable drawable = info.loadIcon(dialog.getCachedPackageManager());
            Bitmap icon;
            // Only a BitmapDrawable gives up its bitmap directly; any other icon type is replaced
            // by a 10x10 solid black bitmap instead of being drawn.
            if (drawable instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) drawable).getBitmap();
            } else {
                icon = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
                new Canvas(icon).drawARGB(255, 0, 0, 0);
            }
            button.setBitmap(icon);
        }
        // The items are built even without a callback, and in that case they are simply dropped.
        if (dialog.callback != null) {
            dialog.callback.onButtonsPicked(items);
        }
    }
}
