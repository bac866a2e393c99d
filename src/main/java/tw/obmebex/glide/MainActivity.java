/*
 * Main screen activity: it shows the main menu fragment and registers a listener that opens a
 * statement dialog on action 1. While the activity is in the foreground the touch service is
 * stopped, and when it pauses the service is started again. It also reports activation and
 * deactivation to Facebook app events.
 */
package tw.obmebex.glide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;

import tw.obmebex.glide.buttonlist.MainMenuFragment;
import tw.obmebex.glide.system.v1.TouchController;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.event.ListenerHub;
import tw.obmebex.toolkit.dialog.InfoDialog;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds.
        if (savedInstanceState == null) {
            showMainFragment();
        }
        registerStatementListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        TouchController.stopService(this);
        AppEventsLogger.activateApp(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TouchController.start(this);
        AppEventsLogger.deactivateApp(this);
    }

    private void registerStatementListener() {
        // The activity's class name serves as the registration tag in ListenerHub.
        String tag = getClass().getName();
        ListenerHub.getInstance(this).register(tag, new StatementCallback(this));
    }

    private void showMainFragment() {
        this.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new MainMenuFragment()).commit();
    }

    /**
     * Invoked by StatementCallback when action 1 arrives.
     */
    final void showStatementDialog() {
        InfoDialog
                .newInstance(null, false,
                        this.getString(R.string.app_statement_title),
                        this.getString(R.string.app_statement_info),
                        this.getString(R.string.kit_ok), null)
                .show(this.getSupportFragmentManager(), null);
    }
}
