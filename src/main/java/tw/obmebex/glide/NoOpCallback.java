/*
 * Result listener that ignores every result; it only stores the Boost passed in.
 */
package tw.obmebex.glide;

import tw.obmebex.toolkit.event.ResultListener;

class NoOpCallback implements ResultListener {
    final Boost boost;

    NoOpCallback(Boost boost) {
        this.boost = boost;
    }

    @Override
    public void onResult(int concatId, String result) {
    }

}
