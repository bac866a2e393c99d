/*
 * Hosts the edge trigger editor: the activity inflates a layout with a fragment container and
 * fills that container with an EdgeTriggerFragment.
 */
package tw.obmebex.glide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tw.obmebex.glide.buttonlist.EdgeTriggerFragment;
import tw.obmebex.listing.R;

public class EdgeEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edge_editor);
        // Only on a fresh launch, because after recreation the fragment manager restores the
        // existing fragment and replacing it again would rebuild it needlessly.
        if (savedInstanceState == null) {
            showEditorFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showEditorFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new EdgeTriggerFragment()).commit();
    }
}
