// A stand-in for the social service SDK's like button: a button showing "Like" that reaches no
// service and never reports a like to its fragment.
package com.facebook.share.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.Button;

public class LikeView extends Button {

    public enum ObjectType { PAGE }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Like");
    }

    public void setFragment(Fragment fragment) {
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
    }
}
