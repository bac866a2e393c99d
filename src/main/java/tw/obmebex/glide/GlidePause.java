/*
 * Broadcast receiver targeted by the notification's pause action; it passes the received context
 * to TouchController.pause.
 */
package tw.obmebex.glide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tw.obmebex.glide.system.v1.TouchController;

public class GlidePause extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TouchController.pause(context);
    }

}
