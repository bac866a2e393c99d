package tw.obmebex.glide;

import android.os.Bundle;
import android.support.v7.app.e;

import tw.obmebex.glide.buttonlist.EdgeTriggerFragment;
import tw.obmebex.listing.R;

public class EdgeEditorActivity extends e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edge_editor);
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
        getSupportFragmentManager().a().a(R.id.main_fragment, new EdgeTriggerFragment()).a();
    }
}
