// Stand-in for SmartSwipe's androidx wrapper (com.billy.android.swipe.androidx.SmartSwipeWrapperX),
// not served: the container the library wraps swiped content in. The app only holds it as a field
// type, so it is a plain FrameLayout that a layout may also name.
package com.billy.android.swipe.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartSwipeWrapperX extends FrameLayout {

    public SmartSwipeWrapperX(Context context) {
        super(context);
    }

    public SmartSwipeWrapperX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
