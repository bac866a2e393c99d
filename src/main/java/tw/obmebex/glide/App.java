/*
 * Initializes the Facebook SDK with the application context once, when the application process is
 * created.
 */
package tw.obmebex.glide;

import android.app.Application;

import com.facebook.FacebookSdk;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

}
