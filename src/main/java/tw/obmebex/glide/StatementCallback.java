/*
 * Action listener registered by MainActivity; on action id 1 it opens the activity's statement
 * dialog, and it ignores every other id.
 */
package tw.obmebex.glide;

import tw.obmebex.toolkit.event.ActionListener;

class StatementCallback implements ActionListener {
    final MainActivity activity;

    StatementCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int actionId) {
        switch (actionId) {
            case 1:
                this.activity.showStatementDialog();
                break;
        }
    }

}
